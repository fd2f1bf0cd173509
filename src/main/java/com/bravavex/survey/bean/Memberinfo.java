/*
 * Holds one member's profile as a mutable bean: identity and contact strings, score and withdrawal
 * balances, verification flags, demographic answers with per-topic counters and display names, and
 * flags for which answers may still be edited. Each member is a private field with a plain getter
 * and setter, and no method validates, converts or derives anything, so every value reads back
 * exactly as last set. Fields start at Java defaults except sex, which starts at -1, and the four
 * score and amount strings, which start at "0". Boolean fields named isX are exposed as JavaBeans
 * properties named x, which matters to any tool that maps this class by property name.
 */
package com.bravavex.survey.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * All state below is added on top of Entity; none of these accessors read or write inherited
 * members.
 */
public class Memberinfo extends Entity {

	/**
	 * Public string key "memberinfo"; nothing in this class reads it.
	 */
	public static final String MEMBERINFO = "memberinfo";
	/**
	 * When instances go through Java serialization, this fixed value is what stream compatibility
	 * is checked against, so adding or removing fields without changing it still lets older
	 * streams load.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String handle;
	/**
	 * Starts at -1 rather than Java's 0, so an instance that never had setSex called does not read
	 * as the 0 code; setSex takes any int without checking it against the three listed values.
	 */
	private int sex = -1;// 性别 0：男 1：女 -1:未标记
	private String birthDay;// 出生日期
	private String idCard;// 身份证号
	private String position;// 职位
	private String vocation;// 职业
	private String privateCar;// 是否拥有私家车
	private String aera;// 地区
	private String email;// 邮箱
	private String cellphone;// 电话
	private String account;// 积分
	private String userName;// 姓名
	private String level;// 等级
	private String exp;// 经验
	/**
	 * Null until setListaddress is called; the getter hands back this same list reference, so
	 * additions made by a caller show up in this object.
	 */
	private List<Memberaddress> listaddress;// 地址
	/**
	 * The four score and amount fields are strings initialised to "0", so a fresh instance reports
	 * "0" instead of null; nothing here parses them, so callers doing arithmetic must convert the
	 * text and deal with non-numeric values themselves.
	 */
	private String totalScore = "0";//总积分
	private String currentScore = "0";//当前积分
	private String totlaAmount = "0";//总提现余额
	private String currentAmount = "0";//当前提现余额
	//----------------------------------------------------
	private String accountName;
	/**
	 * For this flag and the next two, the getter keeps the field name (isCellphoneAuth) but the
	 * setter drops the prefix (setCellphoneAuth), so bean-based mapping sees properties
	 * cellphoneAuth, emailAuth and realNameAuth.
	 */
	private boolean isCellphoneAuth;//手机认证
	private boolean isEmailAuth;//邮箱认证
	private boolean isRealNameAuth;//实名认证
	/**
	 * Unlike the neighbouring verification flags this one is a String, so it can be null and its
	 * accessors are getIsRegionAuth and setIsRegionAuth, keeping the property name isRegionAuth.
	 */
	private String isRegionAuth;//地区认证
	/**
	 * Declared as ArrayList, so setBindSource accepts only ArrayList or a subclass, not any List;
	 * null until set.
	 */
	private ArrayList<String> bindSource;//绑定源
	private String house;//房子
	//----------------------------------------------------
	private String education;//教育
	private String profession;//职业
	private String marriage;//婚姻
	private String income;//收入
	/**
	 * Has Name, Total and Count companions like the other answer topics, plus its own
	 * incomeFamilyModifyEnable flag.
	 */
	private String incomeFamily;	//家庭收入
	private String incomeFamilyName;
	/**
	 * These Total ints and the Count ints below are independent values with no link enforced here,
	 * so a count can exceed its total or go negative if set that way.
	 */
	private int educationTotal;
	private int incomeTotal;
	private int marriageTotal;
	private int professionTotal;
	private int vocationTotal;
	private int posistionTotal;
	/**
	 * Each Name string sits beside a coded field such as education or income but is set
	 * separately; changing education leaves educationName as it was.
	 */
	private String educationName;
	private String professionName;
	private String vocationName;
	private String positionName;
	private String marriageName;
	private String incomeName;
	private int total;//全部问卷总数
	private int marriageCount;//已答婚姻问卷数
	private int vocationCount;//已答职业问卷数
	private int professionCount;//已答工作问卷数
	private int educationCount;//已答学历问卷数
	private int posistionCount;//已答职务问卷数
	private int incomeCount;//已答收入问卷数
	private int incomeFamilyCount;//已答家庭收入问卷数
	private int incomeFamilyTotal;	
	/**
	 * Plain flag defaulting to false; its accessor pair isIsnull and setIsnull gives the bean
	 * property isnull.
	 */
	private boolean isnull;
	//----------------------------------------------------
	private boolean isAreaAuth;
	/**
	 * Defaults to false like isAreaAuth; the accessors isAlipayAccountAuth and
	 * setAlipayAccountAuth give the property alipayAccountAuth. The boolean isAreaAuth is kept
	 * apart from the String isRegionAuth, and setting one leaves the other untouched.
	 */
	private boolean isAlipayAccountAuth;
	//---------------------------------------------------- 身份证认证
	private boolean idCardAuthEnable;
	/**
	 * The ID card verification values hold whatever is set: the two booleans default to false and
	 * the three strings to null.
	 */
	private String idCardAuthDescription;
	private String idCardAuthTip;
	private boolean idCardAuthMaxOver;
	private String idCardAuthMaxDesc;
	
	//---------------------------------------------------- 用户是否设置过密码
	private boolean isSetPwd;
	//---------------------------------------------------- 用户修改情况
	private boolean educationModifyEnable;	//学历
	/**
	 * All eight ModifyEnable flags default to false, so until each is set every one of those
	 * answers reads as not editable.
	 */
	private boolean incomeModifyEnable;			//个人收入 
	private boolean incomeFamilyModifyEnable;//家庭收入 
	private boolean areaModifyEnable;				//地区	
	private boolean marriageModifyEnable;		//婚状况 
	private boolean posistionModifyEnable;	//职务
	private boolean professionModifyEnable;	//行业 
	private boolean vocationModifyEnable;		//职业
	
	
	
	
	
	
	
	/**
	 * Under JavaBeans rules this getter and setSetPwd form a property named setPwd, so name-based
	 * mappers read and write it under that name, not isSetPwd.
	 */
	public boolean isSetPwd() {
		return isSetPwd;
	}

	public void setSetPwd(boolean isSetPwd) {
		this.isSetPwd = isSetPwd;
	}

	public boolean isIdCardAuthMaxOver() {
		return idCardAuthMaxOver;
	}

	public void setIdCardAuthMaxOver(boolean idCardAuthMaxOver) {
		this.idCardAuthMaxOver = idCardAuthMaxOver;
	}

	public String getIdCardAuthMaxDesc() {
		return idCardAuthMaxDesc;
	}

	public void setIdCardAuthMaxDesc(String idCardAuthMaxDesc) {
		this.idCardAuthMaxDesc = idCardAuthMaxDesc;
	}

	public boolean isIdCardAuthEnable() {
		return idCardAuthEnable;
	}

	public void setIdCardAuthEnable(boolean idCardAuthEnable) {
		this.idCardAuthEnable = idCardAuthEnable;
	}

	public String getIdCardAuthDescription() {
		return idCardAuthDescription;
	}

	public void setIdCardAuthDescription(String idCardAuthDescription) {
		this.idCardAuthDescription = idCardAuthDescription;
	}

	public String getIdCardAuthTip() {
		return idCardAuthTip;
	}

	public void setIdCardAuthTip(String idCardAuthTip) {
		this.idCardAuthTip = idCardAuthTip;
	}

	

	public boolean isEducationModifyEnable() {
		return educationModifyEnable;
	}

	public void setEducationModifyEnable(boolean educationModifyEnable) {
		this.educationModifyEnable = educationModifyEnable;
	}

	public boolean isIncomeModifyEnable() {
		return incomeModifyEnable;
	}

	public void setIncomeModifyEnable(boolean incomeModifyEnable) {
		this.incomeModifyEnable = incomeModifyEnable;
	}

	public boolean isIncomeFamilyModifyEnable() {
		return incomeFamilyModifyEnable;
	}

	public void setIncomeFamilyModifyEnable(boolean incomeFamilyModifyEnable) {
		this.incomeFamilyModifyEnable = incomeFamilyModifyEnable;
	}

	public boolean isAreaModifyEnable() {
		return areaModifyEnable;
	}

	public void setAreaModifyEnable(boolean areaModifyEnable) {
		this.areaModifyEnable = areaModifyEnable;
	}

	public boolean isMarriageModifyEnable() {
		return marriageModifyEnable;
	}

	public void setMarriageModifyEnable(boolean marriageModifyEnable) {
		this.marriageModifyEnable = marriageModifyEnable;
	}

	public boolean isPosistionModifyEnable() {
		return posistionModifyEnable;
	}

	public void setPosistionModifyEnable(boolean posistionModifyEnable) {
		this.posistionModifyEnable = posistionModifyEnable;
	}

	public boolean isProfessionModifyEnable() {
		return professionModifyEnable;
	}

	public void setProfessionModifyEnable(boolean professionModifyEnable) {
		this.professionModifyEnable = professionModifyEnable;
	}

	public boolean isVocationModifyEnable() {
		return vocationModifyEnable;
	}

	public void setVocationModifyEnable(boolean vocationModifyEnable) {
		this.vocationModifyEnable = vocationModifyEnable;
	}

	public String getIncomeFamilyName() {
		return incomeFamilyName;
	}

	public void setIncomeFamilyName(String incomeFamilyName) {
		this.incomeFamilyName = incomeFamilyName;
	}

	public int getIncomeFamilyTotal() {
		return incomeFamilyTotal;
	}

	public void setIncomeFamilyTotal(int incomeFamilyTotal) {
		this.incomeFamilyTotal = incomeFamilyTotal;
	}

	public int getIncomeFamilyCount() {
		return incomeFamilyCount;
	}

	public void setIncomeFamilyCount(int incomeFamilyCount) {
		this.incomeFamilyCount = incomeFamilyCount;
	}

	/**
	 * Boolean getter whose name doubles the prefix because the field itself is called isnull.
	 */
	public boolean isIsnull() {
		return isnull;
	}

	public void setIsnull(boolean isnull) {
		this.isnull = isnull;
	}

	public boolean isAreaAuth() {
		return isAreaAuth;
	}

	public void setAreaAuth(boolean isAreaAuth) {
		this.isAreaAuth = isAreaAuth;
	}

	public boolean isAlipayAccountAuth() {
		return isAlipayAccountAuth;
	}

	public void setAlipayAccountAuth(boolean isAlipayAccountAuth) {
		this.isAlipayAccountAuth = isAlipayAccountAuth;
	}

	public int getEducationTotal() {
		return educationTotal;
	}

	public void setEducationTotal(int educationTotal) {
		this.educationTotal = educationTotal;
	}

	public int getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(int incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	public int getMarriageTotal() {
		return marriageTotal;
	}

	public void setMarriageTotal(int marriageTotal) {
		this.marriageTotal = marriageTotal;
	}

	public int getProfessionTotal() {
		return professionTotal;
	}

	public void setProfessionTotal(int professionTotal) {
		this.professionTotal = professionTotal;
	}

	public int getVocationTotal() {
		return vocationTotal;
	}

	public void setVocationTotal(int vocationTotal) {
		this.vocationTotal = vocationTotal;
	}

	public int getPosistionTotal() {
		return posistionTotal;
	}

	public void setPosistionTotal(int posistionTotal) {
		this.posistionTotal = posistionTotal;
	}

	public String getEducationName() {
		return educationName;
	}

	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getVocationName() {
		return vocationName;
	}

	public void setVocationName(String vocationName) {
		this.vocationName = vocationName;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getMarriageName() {
		return marriageName;
	}

	public void setMarriageName(String marriageName) {
		this.marriageName = marriageName;
	}

	public String getIncomeName() {
		return incomeName;
	}

	public void setIncomeName(String incomeName) {
		this.incomeName = incomeName;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getMarriageCount() {
		return marriageCount;
	}

	public void setMarriageCount(int marriageCount) {
		this.marriageCount = marriageCount;
	}

	public int getVocationCount() {
		return vocationCount;
	}

	public void setVocationCount(int vocationCount) {
		this.vocationCount = vocationCount;
	}

	public int getProfessionCount() {
		return professionCount;
	}

	public void setProfessionCount(int professionCount) {
		this.professionCount = professionCount;
	}

	public int getEducationCount() {
		return educationCount;
	}

	public void setEducationCount(int educationCount) {
		this.educationCount = educationCount;
	}

	public int getPosistionCount() {
		return posistionCount;
	}

	public void setPosistionCount(int posistionCount) {
		this.posistionCount = posistionCount;
	}

	public int getIncomeCount() {
		return incomeCount;
	}

	public void setIncomeCount(int incomeCount) {
		this.incomeCount = incomeCount;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
	
	
	public String getIncomeFamily() {
		return incomeFamily;
	}

	public void setIncomeFamily(String incomeFamily) {
		this.incomeFamily = incomeFamily;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes alter this member's bind
	 * sources.
	 */
	public ArrayList<String> getBindSource() {
		return bindSource;
	}

	public void setBindSource(ArrayList<String> bindSource) {
		this.bindSource = bindSource;
	}

	public String getHouse() {
		return house;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public boolean isCellphoneAuth() {
		return isCellphoneAuth;
	}

	public void setCellphoneAuth(boolean isCellphoneAuth) {
		this.isCellphoneAuth = isCellphoneAuth;
	}

	public boolean isEmailAuth() {
		return isEmailAuth;
	}

	public void setEmailAuth(boolean isEmailAuth) {
		this.isEmailAuth = isEmailAuth;
	}

	public boolean isRealNameAuth() {
		return isRealNameAuth;
	}

	public void setRealNameAuth(boolean isRealNameAuth) {
		this.isRealNameAuth = isRealNameAuth;
	}

	/**
	 * May return null when never set, unlike the boolean verification getters, which fall back to
	 * false.
	 */
	public String getIsRegionAuth() {
		return isRegionAuth;
	}

	public void setIsRegionAuth(String isRegionAuth) {
		this.isRegionAuth = isRegionAuth;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHandle() {
		return handle;
	}

	public void setHandle(String handle) {
		this.handle = handle;
	}

	/**
	 * Returns -1 for an instance never given a sex; any int passed to setSex comes back unchanged.
	 */
	public int getSex() {
		return sex;
	}

	/**
	 * No range check: values other than 0, 1 and -1 are stored as given.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getVocation() {
		return vocation;
	}

	public void setVocation(String vocation) {
		this.vocation = vocation;
	}

	public String getPrivateCar() {
		return privateCar;
	}

	public void setPrivateCar(String privateCar) {
		this.privateCar = privateCar;
	}

	public String getAera() {
		return aera;
	}

	public void setAera(String aera) {
		this.aera = aera;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	/**
	 * Same reference as the field, so the caller and this object share one list; null if never
	 * set.
	 */
	public List<Memberaddress> getListaddress() {
		return listaddress;
	}

	public void setListaddress(List<Memberaddress> listaddress) {
		this.listaddress = listaddress;
	}

	/**
	 * Returns "0" until setTotalScore stores another value; passing null is accepted and later
	 * returned as null.
	 */
	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getCurrentScore() {
		return currentScore;
	}

	public void setCurrentScore(String currentScore) {
		this.currentScore = currentScore;
	}

	/**
	 * The bean property is named totlaAmount, spelled as here, so mapping by name must use that
	 * spelling.
	 */
	public String getTotlaAmount() {
		return totlaAmount;
	}

	public void setTotlaAmount(String totlaAmount) {
		this.totlaAmount = totlaAmount;
	}

	public String getCurrentAmount() {
		return currentAmount;
	}

	public void setCurrentAmount(String currentAmount) {
		this.currentAmount = currentAmount;
	}

	
}
