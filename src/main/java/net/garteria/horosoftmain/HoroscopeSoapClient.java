package net.garteria.horosoftmain;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls one method of the web service. Each request method sends its arguments as String
 * properties and answers the service's reply text, or a text starting with "ERROR" when the call
 * fails. Runs on a background thread (the tasks' doInBackground).
 */
class HoroscopeSoapClient {
	static final String NAMESPACE = "http://www.vendor.example";

	final String soapMethod;
	final String soapAction;
	final String serviceUrl;

	HoroscopeSoapClient(String soapMethod, String soapAction, String serviceUrl)
	{
		this.soapMethod = soapMethod;
		this.soapAction = soapAction;
		// Some callers give only the host name of the service
		this.serviceUrl = serviceUrl.contains("://") ? serviceUrl : "http://" + serviceUrl + "/";
	}

	// checkcity: flag "T" adds the Panchang of dateTime
	String checkCity(String country, String city, String dateTime, String flag)
	{
		return send("country", country, "city", city, "dob", dateTime, "flag", flag);
	}

	// get_cdata: the city data of a code from the checkcity list
	String getCityData(String cityCode, String dateTime, String flag)
	{
		return send("cityid", cityCode, "dob", dateTime, "flag", flag);
	}

	// Show_Output_New_Updated
	String requestPersonalReport(String sex, String dob, String cityData, String report, String options, String login, int year)
	{
		// The year is sent as its decimal text, like every other value.
		return send("sex", sex, "dob", dob, "citydata", cityData, "report", report, "options", options, "login", login, "year", "" + year);
	}

	// Show_Output_Match_Updated
	String requestMatchReport(String maleDob, String maleCityData, String femaleDob, String femaleCityData, String options, String login)
	{
		return send("maledob", maleDob, "malecity", maleCityData, "femaledob", femaleDob, "femalecity", femaleCityData, "options", options, "login", login);
	}

	// zodiac_pre: frequency d, w or m of the rashi 1 to 12
	String getSunSignPrediction(String login, String frequency, int rashi)
	{
		return send("login", login, "freq", frequency, "rashi", "" + rashi);
	}

	// regAndroidUser
	String checkVersionUpdate(String login, String horoData, String versionName)
	{
		return send("login", login, "horodata", horoData, "version", versionName);
	}

	// checknadi: "androidId~~~code"
	String sendAllData(String allData)
	{
		return send("alldata", allData);
	}

	// getSyncUsers
	String fetchSyncUsers(String userId)
	{
		return send("userid", userId);
	}

	// checkastroreportavail
	String checkReportAvailability()
	{
		// This method takes no arguments, so the request has no properties.
		return send();
	}

	// astroreport
	String submitOrderData(String orderKey, String orderNumber, String orderData)
	{
		return send("orderkey", orderKey, "ordernumber", orderNumber, "orderdata", orderData);
	}

	// astrogetdetails: the reports of "email~~~androidId" not in reportIdList ("#12#40")
	String fetchReportDetails(String account, String reportIdList)
	{
		return send("account", account, "reportids", reportIdList);
	}

	/**
	 * Names and values alternate: send("a", x, "b", y) adds property a with x, then b with y. An
	 * odd count throws inside the try and comes back as an ERROR text.
	 */
	private String send(String... namesAndValues)
	{
		try
		{
			SoapObject request = new SoapObject(NAMESPACE, soapMethod);
			for (int i = 0; i < namesAndValues.length; i += 2)
			{
				PropertyInfo pi = new PropertyInfo();
				pi.setName(namesAndValues[i]);
				pi.setValue(namesAndValues[i + 1]);
				pi.setType(String.class);
				request.addProperty(pi);
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// With dotNet set, ksoap2 puts the parameters in the namespace, which .NET services
			// expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE transport = new HttpTransportSE(serviceUrl);
			// The SOAPAction header is the namespace and the action joined by a slash.
			transport.call(NAMESPACE + "/" + soapAction, envelope);
			return envelope.getResponse().toString();
		}
		catch (Exception e)
		{
			// Every failure, a null response included, becomes "ERROR#" followed by the message,
			// so callers test for the ERROR prefix.
			return "ERROR#" + e.getMessage();
		}
	}
}
