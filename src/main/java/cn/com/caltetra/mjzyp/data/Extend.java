/*
 * Mutable holder for one nonce string, filled by the constructor or the setter; toString prints it
 * in bracketed form.
 */
package cn.com.caltetra.mjzyp.data;

public class Extend {

	private String nonce;

	
	public Extend(String nonce) {
		super();
		this.nonce = nonce;
	}

	public Extend() {
		super();
	}

	@Override
	public String toString() {
		return "Extend [nonce=" + nonce + "]";
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}
	
}
