package com.bravavex.survey.bean;

/**
 * Element type of Memberinfo.listaddress; the parser reads the address fields without
 * keeping them.
 */
public class Memberaddress extends Entity {
}
