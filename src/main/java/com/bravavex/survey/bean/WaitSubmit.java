package com.bravavex.survey.bean;

/**待提交的田螺句子进行标记
 */
public class WaitSubmit  extends Entity{
    /**
     * Values for awardType: 1 cash, 2 goods, 3 red packet. setAwardType accepts any int, so other
     * values are stored unchanged.
     */
    public static final int AWARD_TYPE_CASH=1;
    public static final int AWARD_TYPE_GOODS=2;
    public static final int AWARD_TYPE_RED_BOUNDS=3;
    /**
     * id and surveyId are boxed Long, so they stay null until set, while the int fields default to
     * 0. Unboxing an unset one throws NullPointerException.
     */
    private Long id;
    private int icon;
    private String bonus;
    private String title;
    private Long surveyId;
    private int awardType;//1表示现金，2表示奖品，3是红包
    /**
     * @return the awardType
     */
    public int getAwardType() {
        return awardType;
    }
    /**
     * @param awardType the awardType to set
     */
    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }
    /**
     * @return the icon
     */
    public int getIcon() {
        return icon;
    }
    /**
     * @param icon the icon to set
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }
    /**
     * @return the surveyId
     */
    public Long getSurveyId() {
        return surveyId;
    }
    /**
     * @param surveyId the surveyId to set
     */
    public void setSurveyId(Long surveyId) {
        this.surveyId = surveyId;
    }
    /**
     * @return the bonus
     */
    public String getBonus() {
        return bonus;
    }
    /**
     * @param bonus the bonus to set
     */
    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }
    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }
    
    
    
}
