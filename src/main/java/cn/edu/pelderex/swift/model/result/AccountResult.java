/*
 * Collects the outcome of one account call: a success flag, an HTTP or error status, and a list of
 * Account entries. The constructor goes through reset, so a new result reads as success with
 * status UNKNOWN_ERROR and an empty list until a caller sets the real values.
 */
package cn.edu.pelderex.swift.model.result;

import cn.edu.pelderex.swift.constant.ErrorCode;
import cn.edu.pelderex.swift.model.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountResult {

	private boolean success;
	private int statusCode;
	private List<Account> accountData;

	public AccountResult() {
		reset();
	}

	/**
	 * Clears the existing list instead of replacing it, so a list returned earlier by
	 * getAccountData is emptied too.
	 */
	public void reset() {
		this.success = true;
		// Success starts true while the status starts as UNKNOWN_ERROR, and this pair stays until
		// a caller sets both fields.
		this.statusCode = ErrorCode.UNKNOWN_ERROR;
		if (this.accountData == null) {
			this.accountData = new ArrayList<Account>();
		} else {
			this.accountData.clear();
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<Account> getAccountData() {
		return accountData;
	}

	/**
	 * A null list makes addAccountData and toString throw.
	 */
	public void setAccountData(List<Account> accountData) {
		this.accountData = accountData;
	}

	public void addAccountData(Account account) {
		this.accountData.add(account);
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		// The size printed in the header is read from the list, so it matches the entries printed
		// below it.
		strBuilder.append("* success: ").append(this.success).append("\n")
				.append("* status code: ").append(this.statusCode).append("\n")
				.append("* account data (size: ")
				.append(this.accountData.size()).append("): ").append("\n");
		// Each Account prints through its own toString, one per line.
		for (int i = 0; i < this.accountData.size(); i++) {
			strBuilder.append(this.accountData.get(i)).append("\n");
		}

		return strBuilder.toString();
	}
}
