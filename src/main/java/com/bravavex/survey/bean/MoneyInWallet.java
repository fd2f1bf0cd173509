package com.bravavex.survey.bean;

/**
 * A row of the "money in wallet" list; same shape as Audit.
 */
public class MoneyInWallet extends Audit {
}
