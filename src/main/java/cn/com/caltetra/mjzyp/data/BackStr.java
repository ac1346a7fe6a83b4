package cn.com.caltetra.mjzyp.data;

/**
 * A device reply: its status and its data.
 */
public class BackStr {
	private Integer status;
	private BackData data;

	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public BackData getData() {
		return data;
	}
	public void setData(BackData data) {
		this.data = data;
	}
}
