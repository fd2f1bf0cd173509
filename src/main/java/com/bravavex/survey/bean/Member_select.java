/*
 * Gathers nine option lists, one per element type such as Vocations, Houses, Incomes or Education,
 * into a single object. Each list is stored and returned as the same reference, with no copying or
 * null check. A list is therefore null until its setter runs, and changes made through a returned
 * list show up here. The getter and setter pairs are ordered differently from the fields, but each
 * pair touches only its own field.
 */
package com.bravavex.survey.bean;

import java.util.List;

public class Member_select extends Entity {
	
	private List<Vocations> listVocations;
	
	private List<Positioins> listPositioins;
	
	private List<Houses> listHouses;
	
	private List<Marriages> listMarriages;
	
	private List<PrivateCar> listPrivateCars;

	private List<Professions> listProfessions;

	private List<IncomeFamilys> listIncomeFamilys;

	private List<Incomes> listIncomes;
	
	/**
	 * Unlike the other eight, this element type is singular; its accessors are getListEducations
	 * and setListEducations.
	 */
	private List<Education>listEducations;

	/**
	 * Returns the stored list itself, so callers that add to it change this object's contents.
	 */
	public List<Positioins> getListPositioins() {
		return listPositioins;
	}

	public void setListPositioins(List<Positioins> listPositioins) {
		this.listPositioins = listPositioins;
	}

	public List<Education> getListEducations() {
		return listEducations;
	}

	public void setListEducations(List<Education> listEducations) {
		this.listEducations = listEducations;
	}

	public List<Houses> getListHouses() {
		return listHouses;
	}

	public void setListHouses(List<Houses> listHouses) {
		this.listHouses = listHouses;
	}

	public List<IncomeFamilys> getListIncomeFamilys() {
		return listIncomeFamilys;
	}

	public void setListIncomeFamilys(List<IncomeFamilys> listIncomeFamilys) {
		this.listIncomeFamilys = listIncomeFamilys;
	}

	public List<Incomes> getListIncomes() {
		return listIncomes;
	}

	public void setListIncomes(List<Incomes> listIncomes) {
		this.listIncomes = listIncomes;
	}

	public List<Marriages> getListMarriages() {
		return listMarriages;
	}

	public void setListMarriages(List<Marriages> listMarriages) {
		this.listMarriages = listMarriages;
	}

	public List<Professions> getListProfessions() {
		return listProfessions;
	}

	public void setListProfessions(List<Professions> listProfessions) {
		this.listProfessions = listProfessions;
	}

	public List<Vocations> getListVocations() {
		return listVocations;
	}

	public void setListVocations(List<Vocations> listVocations) {
		this.listVocations = listVocations;
	}

	public List<PrivateCar> getListPrivateCars() {
		return listPrivateCars;
	}

	public void setListPrivateCars(List<PrivateCar> listPrivateCars) {
		this.listPrivateCars = listPrivateCars;
	}
}
