package net.garteria.horosoftmain;

/**
 * One row of the astroreports table. reportId is the table's autoid; orderId is the server's order
 * number.
 */
public class AstroReport {
	int reportId;
	int orderId;
	String orderType, reportDate, orderClientDate, username, userDate, userLocation, orderData;

	/**
	 * An empty row whose fields are filled one by one.
	 */
	AstroReport() {
	}

	/**
	 * reportId stays 0 here, since it is the table's autoid.
	 */
	AstroReport(int orderId, String orderType, String reportDate, String orderClientDate,
			String username, String userDate, String userLocation, String orderData) {
		this.orderId = orderId;
		this.orderType = orderType;
		this.reportDate = reportDate;
		this.orderClientDate = orderClientDate;
		this.username = username;
		this.userDate = userDate;
		this.userLocation = userLocation;
		this.orderData = orderData;
	}

	String getReportDate() {
		return reportDate;
	}
}
