// Stand-in for the channel super SDK's order (a billing service, not rebuilt here).
package cn.mibetia.supersdk.open;

public class PayInfo {

	private int price;
	private String serverId;
	private int productNumber;
	private String productName;
	private String customInfo;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setProductNumber(int productNumber) {
		this.productNumber = productNumber;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setCutsomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	@Override
	public String toString() {
		return "PayInfo{price=" + price + ", serverId=" + serverId + ", productNumber=" + productNumber
				+ ", productName=" + productName + ", customInfo=" + customInfo + "}";
	}
}
