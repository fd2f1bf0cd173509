/*
 * Pairs each of three keys, cmcc, ctcc and cucc, with a String field and a typed list of Cmcc,
 * Ctcc or Cucc objects, on top of Entity. Getters return the stored references, so the lists are
 * shared with callers, and all six fields stay null until set.
 */
package com.bravavex.survey.bean;

import java.util.List;

public class Paylimits extends Entity {
	private static final long serialVersionUID = 1L;
	private String cmcc;
	private List<Cmcc> cmcclist;
	private String ctcc;
	private List<Ctcc> ctcclist;
	private String cucc;
	private List<Cucc> cucclist;

	public List<Cmcc> getCmcclist() {
		return cmcclist;
	}

	public List<Cucc> getCucclist() {
		return cucclist;
	}

	public void setCucclist(List<Cucc> cucclist) {
		this.cucclist = cucclist;
	}

	public List<Ctcc> getCtcclist() {
		return ctcclist;
	}

	public void setCtcclist(List<Ctcc> ctcclist) {
		this.ctcclist = ctcclist;
	}

	public void setCmcclist(List<Cmcc> cmcclist) {
		this.cmcclist = cmcclist;
	}

	public String getCmcc() {
		return cmcc;
	}

	public void setCmcc(String cmcc) {
		this.cmcc = cmcc;
	}

	public String getCucc() {
		return cucc;
	}

	public void setCucc(String cucc) {
		this.cucc = cucc;
	}

	public String getCtcc() {
		return ctcc;
	}

	public void setCtcc(String ctcc) {
		this.ctcc = ctcc;
	}

}
