/*
 * Holds one entry of a message list: ids, text, timestamps, read flags, the other party's uid,
 * nickname, gender id and avatar, plus list-screen state for editing and selection. Each accessor
 * reads or writes its field directly, with no checks. The two read flags, is_read and isReaded,
 * are separate fields, and no code here keeps them in step.
 */
package com.bravavex.survey.bean;

public class NewsBean {
	private String id;
	private String content;
	private String subject;
	private long create_at;
    private long expires_in;
    /**
     * The getter is isIs_read and the setter setIs_read, so the bean property keeps the underscore
     * name is_read.
     */
    private boolean is_read;
    private String otherSideUid;
    private String otherSideNickName;
    private int otherSideGenderId;
    private int  freshNum;
    private String avatar;
    private boolean systemMsg = false;
    
    private long time;
    /**
     * 是否能够编辑（长按删除、全部已读）
     */
    private boolean canEdit = false;
    
    private String msgId;	//手动添加的信息(可能是系统通知)的id
    private String msg;
    private String title;
    private String type;
    
    /**
     * Defaults to false independently of is_read, so setting one leaves the other unchanged.
     */
    private boolean isReaded = false;
    
    /**
     * Starts at STAUS_NOT_SELECTED (0). Referring to a constant declared further down is legal
     * because static final ints are fixed before any instance exists. setStatus accepts any int,
     * and only 0 and 1 match the constants.
     */
    private int status = STAUS_NOT_SELECTED;
    
    /**
     * 已选中
     */
    public static final int STATUS_SELECTED = 1;
    /**
     * 未选中
     */
    public static final int STAUS_NOT_SELECTED = 0;
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * The underscore field names carry into bean property names create_at and expires_in, so
	 * name-based mapping must use those spellings.
	 */
	public long getCreate_at() {
		return create_at;
	}
	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}
	public long getExpires_in() {
		return expires_in;
	}
	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}
	public boolean isIs_read() {
		return is_read;
	}
	public void setIs_read(boolean is_read) {
		this.is_read = is_read;
	}
	public int getOtherSideGenderId() {
		return otherSideGenderId;
	}
	public void setOtherSideGenderId(int otherSideGenderId) {
		this.otherSideGenderId = otherSideGenderId;
	}
	public String getOtherSideNickName() {
		return otherSideNickName;
	}
	public void setOtherSideNickName(String otherSideNickName) {
		this.otherSideNickName = otherSideNickName;
	}
	public String getOtherSideUid() {
		return otherSideUid;
	}
	public void setOtherSideUid(String otherSideUid) {
		this.otherSideUid = otherSideUid;
	}
	public int getFreshNum() {
		return freshNum;
	}
	public void setFreshNum(int freshNum) {
		this.freshNum = freshNum;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public boolean isSystemMsg() {
		return systemMsg;
	}
	public void setSystemMsg(boolean systemMsg) {
		this.systemMsg = systemMsg;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public boolean isCanEdit() {
		return canEdit;
	}
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * With setReaded this forms the bean property readed, distinct from the is_read property
	 * above.
	 */
	public boolean isReaded() {
		return isReaded;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
}
