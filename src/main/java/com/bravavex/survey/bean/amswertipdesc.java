/*
 * Holds one tip: its content text plus two integer fields, tiptype and tipvalue, both 0 until set;
 * no method interprets them.
 */
package com.bravavex.survey.bean;

public class amswertipdesc extends Entity {

private String tipcontent;
private int tiptype;
private int tipvalue;

public String getTipcontent() {
return tipcontent;
}

public void setTipcontent(String tipcontent) {
this.tipcontent = tipcontent;
}

public int getTiptype() {
return tiptype;
}

public void setTiptype(int tiptype) {
this.tiptype = tiptype;
}

public int getTipvalue() {
return tipvalue;
}

public void setTipvalue(int tipvalue) {
this.tipvalue = tipvalue;
}

}
