/*
 * Builds the address for each server call by joining one host prefix to a fixed service path, plus
 * a few full addresses for outside services that skip the prefix. The joining happens once, when
 * the class is first loaded: HOST is read from the application object, and each field's
 * initializer then runs in the order written. Callers read the public static fields directly;
 * nothing here sends a request. Most fields are non-final, so any class can reassign one at
 * runtime, while several in the newer block are final and stay fixed once loaded.
 */
package com.bravavex.survey.finals;

import com.bravavex.survey.model.MyApplication;

/**
 * Some names hold the same path: RESGITERNEW and SNSLOGINNEW both end in usersvc/platformSign, and
 * ADDADDRESS and DELETEADDRESS, GETNEWPLAYER and FINISHNEWPLAYER, FAVORITES and CALCLE_FAVORITE,
 * TAG and CLASSFICATION, CHOOSE_ADDRESS and PRISEADDRESS, and MYBANKLIST and USERBANKLIST match
 * the same way. Each name is still its own field, so editing or reassigning one leaves its partner
 * as it was. GETQQNICKNAME, GETSINANICKNAME, RENRENNICKNAME and QQWEIBOURLS are full addresses
 * that ignore HOST. TRYOUTS and MYJOIN here are strings that share their names with int codes in
 * Constans, so the class name decides which one is meant.
 */
public class Urls {
	/**
	 * Read once during class initialization, so every address keeps the host seen at that moment,
	 * and a later change to MyApplication.mApp.Host reaches none of them. MyApplication.mApp must
	 * already be set when Urls is first used; otherwise reading Host throws NullPointerException,
	 * class loading fails with ExceptionInInitializerError, and a null Host would be joined in as
	 * the text "null". The paths have no leading slash, so the host must end in one, giving a
	 * prefix ending in "/" plus "usersvc/signOn". This field has to stay declared above the fields
	 * that use it, since Java rejects a forward reference by simple name in these initializers.
	 */
	private static String HOST = MyApplication.mApp.Host;

	/** 注册 */
	public static String RESGITER = HOST + "usersvc/registerCheck";

	/** 发送验证码 */
	public static String SENDCODE = HOST + "usersvc/checkcode";

	/** 重新发送验证码 */
	public static String RESENDCODE = HOST + "usersvc/sendcode";

	/** 登陆 */
	public static String LOGIN = HOST + "usersvc/signOn";
	/** 第三方登陆 */
	public static String SNSLOGIN = HOST + "usersvc/socialuser";
	/** 用户绑定手机 */
	public static String USER_BIND = HOST + "usersvc/bind";

	/** 取消绑定 */
	public static String CANCLE_BIND = HOST + "usersvc/cancelbind";

	/** 消息列表 */
	public static String MSG = HOST + "v1/message/show";

	/** 意见反馈 */
	public static String FEEDBACK = HOST + "usersvc/addUserOpnion";

	/** 企业留言接口地址 */
	public static String QIYELIUYAN = HOST + "syssvc/addCompanyOpnion";

	/** 修改密码 */
	public static String EDITPASSWORD = HOST + "passwordsvc/sendcode";

	/** 验证修改密码的验证码 及设置新密码*/
	public static String YZPASSWORDEDIT = HOST + "passwordsvc/checkcode";

	/** 众调列表 */
	public static String TASKS = HOST + "tasksvc/tasks";

	/** 任务详情 */
	public static String TASKDETAIL = HOST + "tasksvc/task";

	/** 获取用户信息 */
	public static String USERINFO = HOST + "usersvc/userDetail";

	/** 升级 */
	public static String UPDATE = HOST + "terminalsvc/checkVersion";

	/** 上传头像 */
	public static String USERHEAD = HOST + "usersvc/avatar";

	/** 用户编辑 */
	public static String EDITUSERINFO = HOST + "usersvc/updateuser";

	/** 邮箱验证 */
	public static String EMAILYZ = HOST + "usersvc/emailauth";

	/** 支付宝账户 */
	public static String USERALIAPY = HOST + "accountsvc/account";

	/** 支付宝账户修改发送验证码 */
	public static String ALIPAYSENDCODE = HOST + "cellphonesvc/sendcode";

	/** 支付宝账户修改 验证验证码 */
	public static String ALIPAYCHECKCODE = HOST + "cellphonesvc/checkcode";

	/** 用户地址列表 查询 */
	public static String ADDRESS = HOST + "useraddresssvc/useraddresss";

	/** 订单收货地址 */
	public static String GOODSTASK = HOST + "ordersvc/address";

	/** 新增收货地址 */
	public static String ADDADDRESS = HOST + "useraddresssvc/useraddress";

	/** 统计任务列表的各个标签 */
	public static String ORDERCOUNT = HOST + "ordersvc/orders/count";

	/** 统计消息的个数 */
	public static String MSGCOUNT = HOST + "v1/message/count";

	/** 订单列表 */
	public static String ORDERS = HOST + "ordersvc/orders";

	/** 商品任务 */
	public static String MSTASK = HOST + "tasksvc/order";

	/** 问卷 规则 */
	public static String QUESTION = HOST + "papersvc/paper";

	/** 单个问题提交 */
	public static String SUBMITONEQ = HOST + "papersvc/question";
	/** 所有问题提交 */
	public static String SUBMITALLQ = HOST + "papersvc/questions";

	/** 默认地址 */
	public static String DEFAULTADDRESS = HOST
			+ "useraddresssvc/default/useraddress";
	/** 删除地址 */
	public static String DELETEADDRESS = HOST
			+ "useraddresssvc/useraddress";

	/** 提现 */
	public static String TIXIAN = HOST + "usersvc/applymoney";

	/** 充值 */
	public static String PAYPHONE = HOST + "rechargesvc/recharge";

	/** 充值限制 */
	public static String PAYLIMITS = HOST + "usersvc/rechargelimits";

	/** 新手任务 */
	public static String GETNEWPLAYER = HOST + "usernewtasksvc/usernewtask";

	/** 完成新手任务 */
	public static String FINISHNEWPLAYER = HOST
			+ "usernewtasksvc/usernewtask";

	/** 未发布的调查 */
	public static String WEIFABUDIAOCHA = HOST + "appendtasksvc/appendtasks";

	/** 标签 */
	public static String TAG = HOST + "tagsvc/order/tags";
	/** 用户评价 */
	public static String SCORE = HOST + "appendtasksvc/score";

	/** 收藏 列表 */
	public static String COLLECTLIST = HOST + "enshrinesvc/enshrines";

	/** 收藏 */
	public static String FAVORITES = HOST + "enshrinesvc/enshrine";

	/** 删除收藏 */
	public static String CALCLE_FAVORITE = HOST + "enshrinesvc/enshrine";

	/** 任务标签 */
	public static String CLASSFICATION = HOST + "tagsvc/order/tags";

	/** 消息删除 */
	public static String MSGDELETE = HOST + "msgsvc/delete";

	/** 消息阅读 */
	public static String MSGREAD = HOST + "msgsvc/read";

	/** 发起邮件调查 */
	public static String EMAILFABU = HOST + "appendtasksvc/publishtask";

	/**  我的现金 */
	public static String CASHLIST = HOST + "usersvc/amount";

	/**  积分列表*/
	public static String SCORELIST = HOST + "scoresvc/score";

	/**  私人调查发布 */
	public static String SUBMITPERSONDIAOCHA = HOST + "appendtasksvc/appendtask";

	/**  用户参与调查的测试列表 */
	public static String TESTLIST = HOST + "researchsvc/researchlist";

	/**  测试问卷 */
	public static String TESTQUESTION = HOST + "researchsvc/researchdetail";

	/**  保存测试问卷答案 */
	public static String SAVETESTQUESTION = HOST + "researchsvc/saveanswer";

	/**  我的尾部 未通过 */
	public static String WEITONGGUO = HOST + "appendtasksvc/notpasstasks";

	/**  我的尾部 发布未审核 */
	public static String FABUWEISHENHE = HOST + "appendtasksvc/notstattasks";

	/**  点击未通过 之后某个具体的预览问卷 */
	public static String DETAILYULANQUESTION = HOST + "appendtasksvc/paper/task";

	/**  确认收货 */
	public static String QUERENSH = HOST + "surveysvc/confirmcargo";

	/**  调查详情 选择收货地址 */
	public static String CHOOSE_ADDRESS = HOST + "surveysvc/chooseAddress";

	/**  任务绩效统计 */
	public static String GETTONGJI = HOST + "researchsvc/report";

	/**  钱包 */
	public static String GETWALLET = HOST + "usersvc/wallet";

	/**  参与调查列表 */
	public static String GETCANYULIEBIAO = HOST + "surveysvc/allusersurvey";

	/**  未提交的调查 */
	public static String GETWAITSUBMIT = HOST + "surveysvc/notsubmit";

	/**  下拉选项 */
	public static String MEM_SELECT = HOST + "syssvc/getdict";

	/**  获取审核信息 */
	public static String GETSHENHE = HOST + "surveysvc/auditing";

	/**  钱包里面的钱 */
	public static String GETMONEYINWALLET = HOST + "surveysvc/passed";

	/**  钱包被拒绝的问卷 */
	public static String GETREJECT = HOST + "surveysvc/reject";
	/**  钱包等待收货的问卷 */
	public static String GETWAITRECEIPT = HOST + "surveysvc/notreceived";


	/**  发送短信 */
	public static String POSTPHONECORD = HOST + "msgsvc/sendsms";
	/**  检查物流 */
	public static String CHECKLOGISTICS= HOST + "surveysvc/logistics";

	/**  获得奖励 */
	public static String AWARD= HOST + "usersvc/award";
	/**  用户是否验证 */
	public static String ISYANZHENG= HOST + "usersvc/verifiedcard";

	/**  用户验证信息 */
	public static String YANZHENG= HOST + "usersvc/regestInfo";

	/** 省市区 */
	public static String SHENSHIQU= HOST + "usersvc/userarea";


	/**  任务中心 */
	public static String TASKNEW= HOST + "surveysvc/surveys";

	/**  任务 详情 */
	public static String TASKDETAILNEW= HOST + "surveysvc/surveyintroduce";



	/**  任务调查的猜你喜欢 */
	public static String GUESSYLIKE= HOST + "surveysvc/surveys/guess";

	/**  秒杀*/
	public static String MS= HOST + "surveysvc/seckill";

	/**  答题步骤*/
	public static String DATI= HOST + "surveysvc/answerStep";

	/**  申请测试超时*/
	public static String CHAOSHI= HOST + "surveysvc/timeout";

	/**  三方分享之前通知后台 */
	public static String SHARE = HOST+"syssvc/share";

	/**  调用确认提现密码*/
	public static String TIXIANPASSWORD= HOST + "usersvc/passwordconfirm";

	/**  常见问题*/
	public static String CJWT= HOST + "syssvc/commonQuest";

	/**  登陆*/
	public  static String LOGINNEW = HOST + "usersvc/signIn";
	/**  第三方登陆*/
	public  static String SNSLOGINNEW = HOST + "usersvc/platformSign";
	/**  注册*/
	public  static String RESGITERNEW = HOST + "usersvc/platformSign";
	/**  获取验证码*/
	public  static String CATCHCODE = HOST + "usersvc/register";
	/**  利用第三方登录*/
	public  static String LOGINANDBIND = HOST + "usersvc/bindLogin";
	/**  (第三方注册*/
	public  static String REGISTANDBIND = HOST + "usersvc/bindSign";
	/**  解除第三方绑定*/
	public  static String CLEANBIND = HOST + "usersvc/updateBinding";
	/**  用户注销登录*/
	public  static String YONGHU = HOST + "usersvc/cancellation";

	/**  身份验证页面获取验证码*/
	public  static String SHENFENGYANZHENG = HOST + "cellphonesvc/sendCellCode";
	/**  验证身份的验证码  发送下一步的验证码*/
	public  static String PASSSHENFENGCHECK = HOST + "cellphonesvc/changeByIdentity";
	/**  验证身份的验证码*/
	public  static String OLDCHECKCODE = HOST + "cellphonesvc/checkCellCode";
	/**  验证验证码*/
	public  static String NEXCEHCKCODE = HOST + "cellphonesvc/changeByCode";



	/**  qq获取微博用户昵称*/
	public  static String GETQQNICKNAME = "http://open.t.qq.com/api/user/info";


	/**  sina获取微博用户昵称*/
	public  static String GETSINANICKNAME = "https://api.weibo.com/2/users/show.json";

	/**  调查报名*/
	public  static String DIAOCHABAOMING = HOST + "surveysvc/applySurvey";

	/**  我报名的调查*/
	public  static String WOBAOMINGDE = HOST + "surveysvc/applyList";

	/**  人人获取用户昵称*/
	public  static String RENRENNICKNAME = "https://api.renren.com/restserver.do";


	/**  选择送货地址*/
	public  static String PRISEADDRESS = HOST + "surveysvc/chooseAddress";

	/**  腾讯微博发布*/
	public  static String QQWEIBOURLS = "https://open.t.qq.com/api/t/add";

	/**  身份验证 密码验证 */
	public  static String shenfengyanzheng = HOST + "usersvc/identityAuth";



	/**  测试品试用 */
	public  static String TRYOUTS = HOST + "surveysvc/trialProductSurveys";

	/**  个人中心 */
	public  static String PERSONAL_CENTER = HOST + "usersvc/userCenter";

	/**  我参与的个数 */
	public  static String PARTICIPATIO_NNUMBER = HOST + "surveysvc/myParticipation";
	/**  充值声明 */
	public  static String PAY_DECLARE_INFO = HOST + "msgsvc/rechargemsg";

	/**  个人信息验证邮箱后还未通过 */
	public  static String VERIFYEMAIL = HOST + "usersvc/verifyEmail";
	/**  账户明细 */
	public  static String ACCOUNTDETAIL = HOST + "usersvc/accountDetail";

	/**  流水奖励 */
	public  static String AWARDRANKING = HOST + "surveysvc/awardRanking";

	/**  下架调查 */
	public  static String OFFSHELF= HOST + "surveysvc/offShelf";

	/**  报名奖励 */
	public  static String APPLYRANKING= HOST + "surveysvc/applyRanking";

	/**  手机验证码 */
	public  static String SENDPHONECODE= HOST + "cellphonesvc/sendMobileCode";

	/**  手机验证码 */
	public  static String YZPHONECODE= HOST + "cellphonesvc/checkMobile";

	/**  跳过绑定 */
	public  static String PASSBIND = HOST + "usersvc/bindSkip";

	/**  举报 */
	public  static String REPORT = HOST + "syssvc/vReport";

	/**  提现银行规则 */
	public  static String BANKRULE = HOST + "usersvc/bankDesc";

	/**  获取已有的银行卡 */
	public  static String MYBANKLIST = HOST + "usersvc/userBankDetail";

	/**  获得可选择的银行名字 */
	public  static String BANKNAME = HOST + "usersvc/bankInfo";

	/**  保存银行卡信息 */
	public  static String BANKSAVE = HOST + "usersvc/bindBank";

	/**  提现详情 */
	public  static String BANKINFODETAIL = HOST + "usersvc/applyDetail";

	/**  现金可用 */
	public  static String APPLYCASH = HOST + "usersvc/applyCash";

	/**  用户银行卡列表 */
	public  static String USERBANKLIST = HOST + "usersvc/userBankDetail";


	/**  释放银行卡 */
	public  static String RELEASEBANKCARD = HOST + "usersvc/defaultBank";

	/**  删除银行卡 */
	public  static String DELETEBANKCARD = HOST + "usersvc/cancelBank";




	/*===============新版接口===========================*/

	/** 广告列表 */
	public final static String AD_LIST = HOST + "touch/v1.8.2/list";

	/** 统计广告点击的路径 */
	public final static String AD_STATISTICS = HOST + "touch/mark";

	/**  测试品列表 */
	public static final String TASK_TRYOUTS = HOST + "surveysvc/homepageList";

	/**  测试品 */
	public static final String TRYOUTS_LAYOUT = HOST + "surveysvc/trialProduct";

	/**  我参与的 */
	public static final String MYJOIN =  HOST + "surveysvc/applications";

	/**  删除消息 */
	public static String DELETE_MESSAGE = HOST + "v1/message/delete";


	/**  更新消息 */
	public static String UPDATE_MESSAGE = HOST + "v1/message/update";


	/**  其他用户的个人中心 */
	public static String OTHER_PERSONAL_CENTER = HOST +"v1/user/other";

	/**  其他用户的调查 */
	public static String OTHER_PERSONAL_SURVEY = HOST +"surveysvc/other/already";


	/**  添加黑名单 */
	public static String ADD_BLACKLIST = HOST +"usersvc/addBlackList";

	/**  我的黑名单 */
	public static final String MY_BLACK_LIST = HOST +"usersvc/myBlackList";

	/**  移除黑名单 */
	public static final String REMOVE_BLACK_LIST = HOST +"usersvc/removeBlackList";

	/**  修改个性签名 */
	public static final String CHANGEPERSONALDESC = HOST +"v1/user/sign";

	/**  修改头像 */
	public static final String CHANGE_PERSONAL_PHOTO = HOST +"v1/user/avatar";

	/**  查询消息  */
	public static final String QUERY_MESSAGE = HOST +"v1/message/query";

	/**  更多消息  */
	public static final String MORE_MESSAGE = HOST +"v1/message/detail";

	/**  发送消息  */
	public static final String SEND_MESSAGE = HOST +"v1/message/write";

	/**  会话列表  */
	public static final String SESSION_LIST = HOST +"v1/message/sessionList";

	/**  会话删除  */
	public static final String SESSION_REMOVE = HOST +"v1/message/remove";

	/**  每日签到  */
	public static final String QIANDAO = HOST +"v1/user/dailySign";

	/**
	 * Because it has a void return type, this is an ordinary static method that does nothing, not
	 * a constructor, so the class keeps its implicit public no-argument constructor. Calling it is
	 * not needed before any field is read, since the fields are filled when the class loads.
	 */
	public static void Urls() {}
}
