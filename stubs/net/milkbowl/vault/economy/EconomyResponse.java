// Stand-in for the Vault economy API, not the real Vault: only what cMSG calls.
package net.milkbowl.vault.economy;

/** What a deposit or withdrawal did: the amount and the balance after it. */
public class EconomyResponse {
	public final double amount;
	public final double balance;

	public EconomyResponse(double amount, double balance){
		this.amount = amount;
		this.balance = balance;
	}
}
