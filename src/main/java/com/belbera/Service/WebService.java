/*
 * Sends field data from the app to a .NET SOAP web service, with one static method per remote
 * operation: expenses, call logs, orders, new clients, meetings, GPS samples, meeting updates, an
 * e-mail request and the daily punch list lookup. Each method follows the same path. It builds a
 * SoapObject in the shared namespace, appends named PropertyInfo parameters, wraps them in a SOAP
 * 1.1 envelope in .NET mode, posts it through HttpTransportSE with a 60-second timeout and returns
 * the server's single primitive reply as a String. The methods share no state, so they can be
 * called in any order. Every call blocks on the network, and any exception (a bad numeric string,
 * a timeout, a SOAP fault or an unexpected reply type) is printed and turned into an empty-string
 * result.
 */
package com.belbera.Service;

import android.content.Context;

import com.belbera.Utils.Utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holder of static request builders only; every method creates its own request, envelope and
 * transport, so calls do not affect one another.
 */
public class WebService {

	/**
	 * Uploads one expense entry through AddExpenseInfo_New and returns the service's reply text,
	 * or "" if building, sending or reading the reply fails. Callers cannot tell a failure apart
	 * from a server that really answered with an empty string.
	 */
	public static String Expences_Data(String strAddExpenseServiceUrl,
			String strCons, String strEmpId, String strExpenseType,
			String strAmount, String strBillImage, String strRemarks,
			String strDate, String strLatitude, String strLongitude) {

		SoapObject Request;
		// Starts as "" and is only replaced once the reply has been read, so every early exit
		// through the catch returns "".
		String respo = "";
		try {
			// The first argument is the namespace and the second is the operation name; together
			// they must match the SOAPAction string passed to call further down.
			Request = new SoapObject("http://microsoft.com/webservices/",
					"AddExpenseInfo_New");
			PropertyInfo prop = new PropertyInfo();
			prop.setName("Emp_Id");
			prop.setValue(strEmpId);
			prop.setType(Integer.class);
			Request.addProperty(prop);
			prop = new PropertyInfo();
			prop.setName("expense_type");
			prop.setValue(strExpenseType);
			prop.setType(String.class);
			Request.addProperty(prop);
			PropertyInfo prop1 = new PropertyInfo();
			prop1.setName("expense_amount");
			// strAmount must be a whole number. Integer.valueOf("250") sends 250, but "250.50", ""
			// or null throws NumberFormatException, which the catch turns into "" before anything
			// is sent.
			prop1.setValue(Integer.valueOf(strAmount));
			prop1.setType(Integer.class);
			Request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("bill_image");
			prop1.setValue(strBillImage);
			prop1.setType(String.class);
			Request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("remarks");
			prop1.setValue(strRemarks);
			prop1.setType(String.class);
			Request.addProperty(prop1);

			PropertyInfo prop5 = new PropertyInfo();
			prop5.setName("strDate");
			prop5.setValue(strDate);
			prop5.setType(String.class);
			Request.addProperty(prop5);

			prop5 = new PropertyInfo();
			prop5.setName("Latitude");
			prop5.setValue(strLatitude);
			prop5.setType(String.class);
			Request.addProperty(prop5);
			prop5 = new PropertyInfo();

			prop5.setName("Longitude");
			prop5.setValue(strLongitude);
			prop5.setType(String.class);
			Request.addProperty(prop5);
			PropertyInfo prop2 = new PropertyInfo();
			prop2.setName("constr");
			prop2.setValue(strCons);
			prop2.setType(String.class);
			// The connection value is appended after all the data fields. ksoap2 serializes the
			// parameters in the order they are added.
			Request.addProperty(prop2);
			// A SOAP 1.1 envelope is used, and dotNet = true switches ksoap2 to the encoding style
			// used with .NET services.
			SoapSerializationEnvelope env = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			env.dotNet = true;
			env.setOutputSoapObject(Request);
			// 60 * 1000 is the timeout in milliseconds, so a stalled exchange gives up after 60
			// 000 ms, one minute, and the resulting exception yields "".
			HttpTransportSE httpTran = new HttpTransportSE(
					strAddExpenseServiceUrl, 60 * 1000);
			// With debug on, the transport keeps dumps of the raw request and response XML; this
			// method never reads them.
			httpTran.debug = true;
			// The SOAPAction is the namespace followed by the operation name. If either is
			// renamed, both this string and the SoapObject above must change together.
			httpTran.call(
					"http://microsoft.com/webservices/AddExpenseInfo_New", env);
			// The request is printed only after call returns, so a failed exchange leaves no
			// request trace in the output.
			if (Utils.DEBUG)
				System.out.println("the request is:" + Request.toString());
			// getResponse throws a SoapFault when the server answers with a fault. The cast throws
			// ClassCastException if the reply is a complex object rather than a single value. Both
			// cases end in the catch.
			SoapPrimitive response = (SoapPrimitive) env.getResponse();
			respo = response.toString();
		} catch (Exception e) {
			// respo has not been assigned on any path that reaches here, so it is already ""; this
			// line just states the failure value explicitly.
			respo = "";
			e.printStackTrace();
		}
		return respo;

	}

	/**
	 * Records a client call through AddCallTransaction_Offline and returns the reply text, or ""
	 * on any failure. The Emp_Id element is read from strEmpId, the second-to-last parameter, and
	 * not from strEmpID.
	 */
	public static String Activity_call_Data(String strActivityUrl,
			String strConstr, String strEmpID, String strclientId,
			String strContactPerson, String strContactPersonMobile,
			String strDescription, String strEmpId, String strMode) {

		SoapObject request;
		String respo = "";
		try {
			// The operation name here must match the SOAPAction used in the call below.
			request = new SoapObject("http://microsoft.com/webservices/",
					"AddCallTransaction_Offline");

			PropertyInfo prop = new PropertyInfo();
			prop.setName("Client_id");
			prop.setValue(strclientId);
			prop.setType(String.class);
			request.addProperty(prop);
			prop = new PropertyInfo();
			prop.setName("Emp_Id");
			// strEmpId must parse as an integer. "42" sends 42, while "" or null throws, and the
			// method returns "" without contacting the server.
			prop.setValue(Integer.valueOf(strEmpId));
			prop.setType(Integer.class);
			request.addProperty(prop);
			PropertyInfo prop1 = new PropertyInfo();
			prop1.setName("contact_person");
			prop1.setValue(strContactPerson);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("contact_person_mobile");
			prop1.setValue(strContactPersonMobile);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("remarks");
			prop1.setValue(strDescription);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			// The transaction mode string is passed through unchanged; this method does not check
			// its value.
			prop1.setName("Mode");
			prop1.setValue(strMode);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("constr");
			prop1.setValue(strConstr);
			prop1.setType(String.class);
			request.addProperty(prop1);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Unlike Expences_Data, the request is printed before the network call, so it appears
			// in the output even when the call then fails.
			if (Utils.DEBUG)
				System.out.println("Request.. " + request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(
					strActivityUrl, 60 * 1000);
			httpTransportSE.debug = true;
			httpTransportSE
					.call("http://microsoft.com/webservices/AddCallTransaction_Offline",
							envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			respo = response.toString();

		} catch (Exception e) {
			respo = "";
			e.printStackTrace();
		}
		return respo;
	}

	/**
	 * Sends a multi-product order through AddMultiProduct_OrderInfo_Offline and returns the reply
	 * text, or "" on failure. strDetails goes unchanged as a single ProDuctList string, so its
	 * format is entirely up to the caller.
	 */
	public static String Place_order(String strUrl, String strConstr,
			String strDetails, String strOrderDate, String strClientID,
			String strEmployeeId, String strOrdertype, String strOrderNo,
			String strSecondryClientID, String strMode) {

		SoapObject request;
		String respo = "";
		// Orders without a secondary client are always primary orders
		if (strSecondryClientID == null) {
			// The caller's strOrdertype is replaced before any property is built. For example, a
			// call with order type "Secondary" and a null secondary client id sends OrderType
			// "Primary".
			strOrdertype = "Primary";

		}
		try {
			request = new SoapObject("http://microsoft.com/webservices/",
					"AddMultiProduct_OrderInfo_Offline");
			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.setName("ProDuctList");
			propertyInfo.setValue(strDetails);
			propertyInfo.setType(String.class);
			request.addProperty(propertyInfo);
			PropertyInfo propertyDate = new PropertyInfo();
			propertyDate.setName("OrderDate");
			propertyDate.setValue(strOrderDate);
			propertyDate.setType(String.class);
			request.addProperty(propertyDate);
			PropertyInfo propertyClientID = new PropertyInfo();
			propertyClientID.setName("Client_id");
			propertyClientID.setValue(strClientID);
			propertyClientID.setType(String.class);
			request.addProperty(propertyClientID);
			PropertyInfo propertyEmployeeId = new PropertyInfo();
			propertyEmployeeId.setName("Employee_id");
			// The employee id is parsed only after four properties have been added. A non-numeric
			// id throws here and aborts the whole method, so a partly built request is never sent.
			propertyEmployeeId.setValue(Integer.valueOf(strEmployeeId));
			propertyEmployeeId.setType(Integer.class);
			request.addProperty(propertyEmployeeId);
			PropertyInfo propertyOrderType = new PropertyInfo();
			propertyOrderType.setName("OrderType");
			propertyOrderType.setValue(strOrdertype);
			propertyOrderType.setType(String.class);
			request.addProperty(propertyOrderType);
			PropertyInfo propertyorderNo = new PropertyInfo();
			propertyorderNo.setName("OrderLabel");
			propertyorderNo.setValue(strOrderNo);
			propertyorderNo.setType(String.class);
			request.addProperty(propertyorderNo);
			PropertyInfo propertyCardID = new PropertyInfo();
			propertyCardID.setName("SecondryClientId");
			// The secondary client id is added even when it is null; in that case OrderType was
			// already forced to "Primary" above.
			propertyCardID.setValue(strSecondryClientID);
			propertyCardID.setType(String.class);
			request.addProperty(propertyCardID);
			PropertyInfo prop = new PropertyInfo();
			prop.setName("Mode");
			prop.setValue(strMode);
			prop.setType(String.class);
			request.addProperty(prop);
			PropertyInfo mpropertyConstr = new PropertyInfo();
			mpropertyConstr.setName("constr");
			mpropertyConstr.setValue(strConstr);
			mpropertyConstr.setType(String.class);
			request.addProperty(mpropertyConstr);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			if (Utils.DEBUG)
				System.out.println("Request.. " + request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(strUrl,
					60 * 1000);
			httpTransportSE.debug = true;

			httpTransportSE
					.call("http://microsoft.com/webservices/AddMultiProduct_OrderInfo_Offline",
							envelope);
			// This print runs only after a successful call, while the earlier one runs before it,
			// so with Utils.DEBUG on a successful order prints the request twice.
			if (Utils.DEBUG)
				System.out.println("the request is:" + request.toString());
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			respo = response.toString();
			if (Utils.DEBUG)
				System.out.println("The result is: " + respo);

		} catch (Exception e) {
			// The catch does not reset respo. It still holds "" here because respo is assigned
			// only after the reply has been read.
			e.printStackTrace();
		}
		return respo;
	}

	/**
	 * Registers a meeting with a client that has no server id yet, through
	 * AddMeetingWithNewClient_Offline. It sends the organisation, contact, check-in time,
	 * coordinates, address, image data and a temporary meeting id, and returns the reply text or
	 * "". strEmp_id is the only field parsed locally; if it is not an integer the method returns
	 * "" without sending anything.
	 */
	public static String New_Client_Data_offline(String strAddClientServiceUrl,
			String strCons, String strOrg_Name, String strContact_Person_Name,
			String strContact_Person_Mobile, String strEmp_id,
			String strIntime, String strInLatitude, String strInLongitude,
			String strInAddress, String strImageData, String strImageName,
			String strStoreName, String strEmail, String strImageBackdt,
			String strMode, String strTempMeetingid) {

		SoapObject Request;
		String respo = "";
		try {
			Request = new SoapObject("http://microsoft.com/webservices/",
					"AddMeetingWithNewClient_Offline");
			PropertyInfo prop = new PropertyInfo();
			prop.setName("Org_name");
			prop.setValue(strOrg_Name);
			prop.setType(String.class);
			Request.addProperty(prop);
			PropertyInfo propertyContactPerson = new PropertyInfo();
			propertyContactPerson.setName("contact_person");
			propertyContactPerson.setValue(strContact_Person_Name);
			propertyContactPerson.setType(String.class);
			Request.addProperty(propertyContactPerson);
			PropertyInfo Property_Contact_Person_mobile = new PropertyInfo();
			Property_Contact_Person_mobile
					.setName("contact_person_mobile");
			Property_Contact_Person_mobile
					.setValue(strContact_Person_Mobile);
			Property_Contact_Person_mobile.setType(String.class);
			Request.addProperty(Property_Contact_Person_mobile);
			PropertyInfo prop2 = new PropertyInfo();
			prop2.setName("emp_id");
			// Integer.valueOf throws for "", null or text such as "7a", which aborts the request
			// before any network activity.
			prop2.setValue(Integer.valueOf(strEmp_id));
			prop2.setType(Integer.class);
			Request.addProperty(prop2);
			PropertyInfo prorpertyIntime = new PropertyInfo();
			prorpertyIntime.setName("In_Time");
			prorpertyIntime.setValue(strIntime);
			prorpertyIntime.setType(String.class);
			Request.addProperty(prorpertyIntime);
			PropertyInfo prorpertyInLatitude = new PropertyInfo();
			prorpertyInLatitude.setName("In_Latitude");
			prorpertyInLatitude.setValue(strInLatitude);
			prorpertyInLatitude.setType(String.class);
			Request.addProperty(prorpertyInLatitude);
			PropertyInfo prorpertyInLongititude = new PropertyInfo();
			prorpertyInLongititude.setName("In_Longitude");
			prorpertyInLongititude.setValue(strInLongitude);
			prorpertyInLongititude.setType(String.class);
			Request.addProperty(prorpertyInLongititude);
			PropertyInfo prorpertyInLAddress = new PropertyInfo();
			prorpertyInLAddress.setName("In_Address");
			prorpertyInLAddress.setValue(strInAddress);
			prorpertyInLAddress.setType(String.class);
			Request.addProperty(prorpertyInLAddress);
			PropertyInfo propertyImageData = new PropertyInfo();
			propertyImageData.setName("Image_Data");
			propertyImageData.setValue(strImageData);
			propertyImageData.setType(String.class);
			Request.addProperty(propertyImageData);
			PropertyInfo propertyImageNameData = new PropertyInfo();
			propertyImageNameData.setName("Img_Name");
			propertyImageNameData.setValue(strImageName);
			propertyImageNameData.setType(String.class);
			Request.addProperty(propertyImageNameData);
			PropertyInfo propertyCardRowData = new PropertyInfo();
			propertyCardRowData.setName("Card_RowData");
			// Card_RowData is filled from strStoreName, so the store name reaches the server under
			// that element name.
			propertyCardRowData.setValue(strStoreName);
			propertyCardRowData.setType(String.class);
			Request.addProperty(propertyCardRowData);
			PropertyInfo prop1 = new PropertyInfo();
			prop1.setName("constr");
			prop1.setValue(strCons);
			prop1.setType(String.class);
			Request.addProperty(prop1);
			PropertyInfo prop6 = new PropertyInfo();
			prop6.setName("BackImage_Data");
			prop6.setValue("");
			prop6.setType(String.class);
			Request.addProperty(prop6);
			PropertyInfo prop7 = new PropertyInfo();
			prop7.setName("Mode");
			prop7.setValue(strMode);
			prop7.setType(String.class);
			Request.addProperty(prop7);
			PropertyInfo prop8 = new PropertyInfo();
			// The caller's temporary meeting id is sent as given; the service's reply text is
			// returned unchanged for the caller to interpret.
			prop8.setName("TempMeetingId");
			prop8.setValue(strTempMeetingid);
			prop8.setType(String.class);
			Request.addProperty(prop8);
			SoapSerializationEnvelope env = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			env.dotNet = true;
			env.setOutputSoapObject(Request);
			HttpTransportSE httpTran = new HttpTransportSE(
					strAddClientServiceUrl, 60 * 1000);
			httpTran.debug = true;
			httpTran.call(
					"http://microsoft.com/webservices/AddMeetingWithNewClient_Offline",
					env);
			SoapPrimitive response = (SoapPrimitive) env.getResponse();
			respo = response.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respo;
	}

	/**
	 * Creates a client record through AddClientInfo_Offline from name, address, location ids,
	 * phone, web, tax, status and contact fields, and returns the reply text or "". Five arguments
	 * must be integer strings: country, state, city, status type and employee id. If any of them
	 * fails to parse, such as a city id of "" or "12a", the method returns "" with nothing sent.
	 */
	public static String New_Client_Data(String strAddClientServiceUrl,
			String srtConst, String strClient_Name, String strClient_Address,
			String srtCountery_Id, String strStatus_Id, String strCity_Id,
			String strPinCode, String strPhoneNumber, String strMobile_No,
			String strEmailId, String strWebSite, String strExtensionNo,
			String strStausType, String StrTin, String strPan,
			String strContact_Person, String strContact_PersonMobileNo,
			String strEmp_id, String strImageData, String strMode,
			String strTempClientid) {

		SoapObject Request;
		String respo = "";
		try {
			Request = new SoapObject("http://microsoft.com/webservices/",
					"AddClientInfo_Offline");
			PropertyInfo prop = new PropertyInfo();
			prop.setName("client_name");
			prop.setValue(strClient_Name);
			prop.setType(String.class);
			Request.addProperty(prop);
			PropertyInfo prop1 = new PropertyInfo();
			prop1.setName("client_address");
			prop1.setValue(strClient_Address);
			prop1.setType(String.class);
			Request.addProperty(prop1);
			PropertyInfo prop2 = new PropertyInfo();
			prop2.setName("country_id");
			// The country, state and city ids are sent as Integer values while their type is
			// tagged String.class. Parsing here rejects a non-numeric id before the request is
			// sent.
			prop2.setValue(Integer.valueOf(srtCountery_Id));
			prop2.setType(String.class);
			Request.addProperty(prop2);
			PropertyInfo prop3 = new PropertyInfo();
			prop3.setName("state_id");
			prop3.setValue(Integer.valueOf(strStatus_Id));
			prop3.setType(String.class);
			Request.addProperty(prop3);
			PropertyInfo prop4 = new PropertyInfo();
			prop4.setName("city_id");
			prop4.setValue(Integer.valueOf(strCity_Id));
			prop4.setType(String.class);
			Request.addProperty(prop4);
			PropertyInfo prop5 = new PropertyInfo();
			prop5.setName("pincode");
			prop5.setValue(strPinCode);
			prop5.setType(String.class);
			Request.addProperty(prop5);
			PropertyInfo prop6 = new PropertyInfo();
			prop6.setName("client_phone_no");
			prop6.setValue(strPhoneNumber);
			prop6.setType(String.class);
			Request.addProperty(prop6);
			PropertyInfo prop7 = new PropertyInfo();
			prop7.setName("client_mobile_no");
			prop7.setValue(strMobile_No);
			prop7.setType(String.class);
			Request.addProperty(prop7);
			PropertyInfo prop8 = new PropertyInfo();
			prop8.setName("client_email");
			prop8.setValue(strEmailId);
			prop8.setType(String.class);
			Request.addProperty(prop8);
			PropertyInfo prop9 = new PropertyInfo();
			prop9.setName("client_website");
			prop9.setValue(strWebSite);
			prop9.setType(String.class);
			Request.addProperty(prop9);
			PropertyInfo prop10 = new PropertyInfo();
			prop10.setName("client_extn_no");
			prop10.setValue(strExtensionNo);
			prop10.setType(String.class);
			Request.addProperty(prop10);

			PropertyInfo prop11 = new PropertyInfo();
			prop11.setName("client_status");
			// The status type is parsed the same way, so a non-numeric status ends the call with
			// "".
			prop11.setValue(Integer.valueOf(strStausType));
			prop11.setType(String.class);
			Request.addProperty(prop11);

			PropertyInfo prop13 = new PropertyInfo();
			prop13.setName("client_tin");
			prop13.setValue(StrTin);
			prop13.setType(String.class);
			Request.addProperty(prop13);
			PropertyInfo prop14 = new PropertyInfo();
			prop14.setName("client_pan");
			prop14.setValue(strPan);
			prop14.setType(String.class);
			Request.addProperty(prop14);
			PropertyInfo prop15 = new PropertyInfo();
			prop15.setName("strContact_PersonName");
			prop15.setValue(strContact_Person);
			prop15.setType(String.class);
			Request.addProperty(prop15);
			PropertyInfo prop16 = new PropertyInfo();
			prop16.setName("strContactPersonMobile");
			prop16.setValue(strContact_PersonMobileNo);
			prop16.setType(String.class);
			Request.addProperty(prop16);
			PropertyInfo prop17 = new PropertyInfo();
			prop17.setName("constr");
			prop17.setValue(srtConst);
			prop17.setType(String.class);
			Request.addProperty(prop17);
			PropertyInfo prop18 = new PropertyInfo();
			prop18.setName("intEmp_Id");
			// parseInt returns an int, which is boxed to Integer for setValue; it fails the same
			// way as Integer.valueOf on bad input.
			prop18.setValue(Integer.parseInt(strEmp_id));
			prop18.setType(String.class);
			Request.addProperty(prop18);
			PropertyInfo prop19 = new PropertyInfo();
			prop19.setName("Mode");
			prop19.setValue(strMode);
			prop19.setType(String.class);
			Request.addProperty(prop19);
			PropertyInfo prop20 = new PropertyInfo();
			// The element name is sent exactly as spelled here; changing it changes the element
			// the server receives.
			prop20.setName("strTempClinetId");
			prop20.setValue(strTempClientid);
			prop20.setType(String.class);
			Request.addProperty(prop20);
			SoapSerializationEnvelope env = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			env.dotNet = true;
			env.setOutputSoapObject(Request);
			HttpTransportSE httpTran = new HttpTransportSE(
					strAddClientServiceUrl, 60 * 1000);
			httpTran.debug = true;
			httpTran.call(
					"http://microsoft.com/webservices/AddClientInfo_Offline",
					env);
			SoapPrimitive response = (SoapPrimitive) env.getResponse();
			respo = response.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// respo is reset after the stack trace is printed, which gives the same "" result the
			// initial value would.
			respo = "";
		}
		return respo;
	}

	/**
	 * Reports one location sample, together with battery and network state, through
	 * AddGpsStatusInfo_NEW, and returns the reply text or "". Unlike most methods here, the
	 * service URL is the eighth parameter rather than the first. No field is parsed as a number,
	 * so only transport errors, faults or a non-primitive reply produce "".
	 */
	public static String AddGpsStatusInfo(String strUserId, String strClientId,
			String pStrGpsStatusTime, String pStrLatitude, String pStrLongitude,
			String pStrTag, String strconstr, String pStrUrl,
			String batteryStatus, String network) {
		String respo = "";
		try {
			SoapObject Request = new SoapObject(
					"http://microsoft.com/webservices/",
					"AddGpsStatusInfo_NEW");

			// Nine PropertyInfo objects are created up front, one per parameter. Each is filled
			// and added exactly once below.
			PropertyInfo prop = new PropertyInfo();
			PropertyInfo prop1 = new PropertyInfo();
			PropertyInfo prop2 = new PropertyInfo();
			PropertyInfo prop3 = new PropertyInfo();
			PropertyInfo prop4 = new PropertyInfo();
			PropertyInfo prop5 = new PropertyInfo();
			PropertyInfo prop6 = new PropertyInfo();
			PropertyInfo prop7 = new PropertyInfo();
			PropertyInfo prop8 = new PropertyInfo();

			prop.setName("emp_id");
			prop.setValue(strUserId);
			prop.setType(String.class);
			Request.addProperty(prop);

			// MobileEmi_No is filled from strClientId; callers must pass the value meant for that
			// element in this position.
			prop1.setName("MobileEmi_No");
			prop1.setValue(strClientId);
			prop1.setType(String.class);
			Request.addProperty(prop1);

			prop2.setName("GpsStatusTime");
			prop2.setValue(pStrGpsStatusTime);
			prop2.setType(String.class);
			Request.addProperty(prop2);

			prop3.setName("Latitude");
			prop3.setValue(pStrLatitude);
			prop3.setType(String.class);
			Request.addProperty(prop3);

			prop4.setName("Longitude");
			prop4.setValue(pStrLongitude);
			prop4.setType(String.class);
			Request.addProperty(prop4);

			prop5.setName("Tag");
			prop5.setValue(pStrTag);
			prop5.setType(String.class);
			Request.addProperty(prop5);

			prop6.setName("Battery_Status");
			prop6.setValue(batteryStatus);
			prop6.setType(String.class);
			Request.addProperty(prop6);

			prop7.setName("Network");
			prop7.setValue(network);
			prop7.setType(String.class);
			Request.addProperty(prop7);
			prop8.setName("constr");
			prop8.setValue(strconstr);
			prop8.setType(String.class);
			Request.addProperty(prop8);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			// The request is printed before the network call, and the result is printed after it,
			// only when Utils.DEBUG is set.
			if (Utils.DEBUG)
				System.out.println("REQUEST... " + Request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(pStrUrl,
					60 * 1000);
			httpTransportSE.debug = true;
			httpTransportSE.call(
					"http://microsoft.com/webservices/AddGpsStatusInfo_NEW",
					envelope);
			// A SoapFault from getResponse, or a reply that is not a single value, ends in the
			// catch with respo still "".
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

			respo = response.toString();
			if (Utils.DEBUG)
				System.out.println("RESULT... " + respo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respo;
	}

	/**
	 * Asks the service, through SendEmailForFaildUpdateMeeting, to send an e-mail for the given
	 * employee. Only the employee id and the connection value are sent, and the method returns the
	 * reply text or "".
	 */
	public static String SendEmailForFaildUpdateMeeting(String strUserId,
			String strconstr, String pStrUrl) {
		String respo = "";
		try {
			SoapObject Request = new SoapObject(
					"http://microsoft.com/webservices/",
					"SendEmailForFaildUpdateMeeting");

			PropertyInfo prop = new PropertyInfo();
			PropertyInfo prop1 = new PropertyInfo();
			prop.setName("EmployeeId");
			prop.setValue(strUserId);
			prop.setType(String.class);
			Request.addProperty(prop);
			prop1.setName("constr");
			prop1.setValue(strconstr);
			prop1.setType(String.class);
			Request.addProperty(prop1);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			// Unlike the other request prints, this one is not guarded by Utils.DEBUG, so it is
			// printed whatever that flag holds.
			System.out.println("REQUEST-Email... " + Request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(pStrUrl,
					60 * 1000);
			httpTransportSE.debug = true;
			// The SOAPAction must stay in step with the operation name given to the SoapObject
			// above.
			httpTransportSE
					.call("http://microsoft.com/webservices/SendEmailForFaildUpdateMeeting",
							envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			respo = response.toString();
			if (Utils.DEBUG)
				System.out.println("RESULT... " + respo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respo;
	}

	/**
	 * Logs a new meeting for a client through AddMeetingInfo_Offline_New. It sends ClientIdType,
	 * contact details, status, description, meeting date, schedule id, location, mode and a
	 * temporary meeting id, and returns the reply text or "". Only strempid is parsed locally; if
	 * it is not an integer the method returns "" with nothing sent.
	 */
	public static String newMeetingData_offline(String pStrUrl, String constr,
			String strclient_id, String strcontact_person,
			String strcontact_person_mobile, String strstatus,
			String strdescription, String strempid, String strMeetingDate,
			String strSchMeetingid, String strLatitude, String strLongitute,
			String strAddress, String strimg, String strModeTrans,
			String strTempMeetingid, String strClientIdType) {

		SoapObject request;
		String respo = "";
		try {
			request = new SoapObject("http://microsoft.com/webservices/",
					"AddMeetingInfo_Offline_New");
			PropertyInfo prop = new PropertyInfo();
			prop.setName("client_id");
			prop.setValue(strclient_id);
			prop.setType(String.class);
			request.addProperty(prop);
			// ClientIdType is added right after client_id, so the two appear together in the
			// serialized request.
			PropertyInfo propClientIdType = new PropertyInfo();
			propClientIdType.setName("ClientIdType");
			propClientIdType.setValue(strClientIdType);
			propClientIdType.setType(String.class);
			request.addProperty(propClientIdType);
			PropertyInfo prop1 = new PropertyInfo();
			prop1.setName("contact_person");
			prop1.setValue(strcontact_person);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("contact_person_mobile");
			prop1.setValue(strcontact_person_mobile);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("status");
			prop1.setValue(strstatus);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("description");
			prop1.setValue(strdescription);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("emp_id");
			// Integer.valueOf throws NumberFormatException for "", null or non-digit text, which
			// makes the method return "".
			prop1.setValue(Integer.valueOf(strempid));
			prop1.setType(Integer.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("MeetingDate");
			prop1.setValue(strMeetingDate);
			prop1.setType(String.class);
			request.addProperty(prop1);

			prop1 = new PropertyInfo();
			// Here the schedule id is sent as the caller's string with an Integer type tag, while
			// updateMeetingdata parses it first. A non-numeric schedule id therefore does not stop
			// this request on the device.
			prop1.setName("ScheduleMeeintg_Id");
			prop1.setValue(strSchMeetingid);
			prop1.setType(Integer.class);
			request.addProperty(prop1);

			prop1 = new PropertyInfo();
			// The element name is sent exactly as spelled here, and it differs from the Latitude
			// name in updateMeetingdata; changing either changes what the server receives.
			prop1.setName("Latitiude");
			prop1.setValue(strLatitude);
			prop1.setType(String.class);
			request.addProperty(prop1);

			prop1 = new PropertyInfo();
			prop1.setName("Longitude");
			prop1.setValue(strLongitute);
			prop1.setType(String.class);
			request.addProperty(prop1);

			prop1 = new PropertyInfo();
			prop1.setName("Address");
			prop1.setValue(strAddress);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("constr");
			prop1.setValue(constr);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("Mode");
			prop1.setValue(strModeTrans);
			prop1.setType(String.class);
			request.addProperty(prop1);
			prop1 = new PropertyInfo();
			prop1.setName("TempMeetingId");
			prop1.setValue(strTempMeetingid);
			prop1.setType(String.class);
			request.addProperty(prop1);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			if (Utils.DEBUG)
				System.out.println("Request.. " + request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(pStrUrl,
					60 * 1000);
			httpTransportSE.debug = true;
			httpTransportSE.call(
					"http://microsoft.com/webservices/AddMeetingInfo_Offline_New",
					envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			respo = response.toString();
			if (Utils.DEBUG)
				System.out.println("Result... " + respo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respo;
	}

	/**
	 * Updates the meeting identified by pStrMeetingId through UpdateMeetingInfo_Offline_New, and
	 * returns the reply text or "". pContext is used only to pass the request text to
	 * Utils.writeToFile. Both strempid and strSchMeetingid must be integer strings. For example,
	 * "7" and "0" send 7 and 0, while a null schedule id throws before the file write, so nothing
	 * is written or sent.
	 */
	public static String updateMeetingdata(String pStrUrl, String constr,
			String pStrMeetingId, String strclient_id,
			String strcontact_person, String strcontact_person_mobile,
			String strstatus, String strdescription, String strempid,
			String strMeetingDate, String strSchMeetingid, String strLatitude,
			String strLongitute, String strAddress, String strMeeting,
			String strimg, String strModeType, String strClientType,
			Context pContext) {
		SoapObject request;
		String respo = "";
		try {

			request = new SoapObject("http://microsoft.com/webservices/",
					"UpdateMeetingInfo_Offline_New");
			PropertyInfo prop = new PropertyInfo();
			prop.setName("meetingId");
			prop.setValue(pStrMeetingId);
			prop.setType(String.class);
			request.addProperty(prop);
			prop = new PropertyInfo();
			prop.setName("client_id");
			prop.setValue(strclient_id);
			prop.setType(String.class);
			request.addProperty(prop);

			// The client id type comes from strClientType and follows client_id in the request.
			PropertyInfo propClientIdType = new PropertyInfo();
			propClientIdType.setName("ClientIdType");
			propClientIdType.setValue(strClientType);
			propClientIdType.setType(String.class);
			request.addProperty(propClientIdType);

			prop = new PropertyInfo();
			prop.setName("contact_person");
			prop.setValue(strcontact_person);
			prop.setType(String.class);
			request.addProperty(prop);
			prop = new PropertyInfo();
			prop.setName("contact_person_mobile");
			prop.setValue(strcontact_person_mobile);
			prop.setType(String.class);
			request.addProperty(prop);
			prop = new PropertyInfo();
			prop.setName("status");
			prop.setValue(strstatus);
			prop.setType(String.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			prop.setName("description");
			prop.setValue(strdescription);
			prop.setType(String.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			prop.setName("emp_id");
			prop.setValue(Integer.valueOf(strempid));
			prop.setType(Integer.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			prop.setName("MeetingDate");
			prop.setValue(strMeetingDate);
			prop.setType(String.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			prop.setName("Latitude");
			prop.setValue(strLatitude);
			prop.setType(String.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			prop.setName("Longitude");
			prop.setValue(strLongitute);
			prop.setType(String.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			prop.setName("Address");
			prop.setValue(strAddress);
			prop.setType(String.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			// MeetingType is taken from strMeeting and passed through unchanged.
			prop.setName("MeetingType");
			prop.setValue(strMeeting);
			prop.setType(String.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			prop.setName("ScheduleMeeintg_Id");
			// The schedule id is parsed here, which is stricter than newMeetingData_offline. "",
			// null or text such as "3b" throws, and the method returns "".
			prop.setValue(Integer.valueOf(strSchMeetingid));
			prop.setType(Integer.class);
			request.addProperty(prop);

			prop = new PropertyInfo();
			prop.setName("constr");
			prop.setValue(constr);
			prop.setType(String.class);
			request.addProperty(prop);

			PropertyInfo prop3 = new PropertyInfo();
			prop3.setName("Mode");
			prop3.setValue(strModeType);
			prop3.setType(String.class);
			request.addProperty(prop3);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// The request text is handed to Utils.writeToFile before the network call, so the
			// write happens even when the call later times out or faults. Any exception from the
			// write lands in the same catch and cancels the send.
			Utils.writeToFile(pContext, String.valueOf(request));
			if (Utils.DEBUG)
				System.out.println("REQUEST-Email... " + request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(pStrUrl,
					60 * 1000);
			httpTransportSE.debug = true;
			// The SOAPAction must match the operation name given to the SoapObject at the top of
			// this method.
			httpTransportSE
					.call("http://microsoft.com/webservices/UpdateMeetingInfo_Offline_New",
							envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			respo = response.toString();

			if (Utils.DEBUG)
				System.out.println("RESULT... " + respo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respo;

	}

	/**
	 * Fetches an employee's daily punch list through GetEmp_DailyPunchList and returns it as the
	 * single string the service replies with, or "" on failure; parsing that string is left to the
	 * caller. The service URL is the last parameter here.
	 */
	public static String Verify_Att(String strEmployeeId, String strConstr,
			String pStrServiceUrl) {

		SoapObject request;
		String respo = "";
		try {
			request = new SoapObject("http://microsoft.com/webservices/",
					"GetEmp_DailyPunchList");

			PropertyInfo propertyInfo = new PropertyInfo();
			propertyInfo.setName("Employee_Id");
			propertyInfo.setValue(strEmployeeId);
			// The employee id goes through unchanged as a string with an Integer type tag, so this
			// method does no local numeric check.
			propertyInfo.setType(Integer.class);
			request.addProperty(propertyInfo);

			PropertyInfo propertyConst = new PropertyInfo();
			propertyConst.setName("constr");
			propertyConst.setValue(strConstr);
			propertyConst.setType(String.class);
			request.addProperty(propertyConst);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransportSE = new HttpTransportSE(
					pStrServiceUrl, 60 * 1000);
			httpTransportSE.debug = true;

			httpTransportSE
					.call("http://microsoft.com/webservices/GetEmp_DailyPunchList",
							envelope);
			// The request is printed only after the call succeeds, so a failed lookup leaves no
			// request trace.
			if (Utils.DEBUG)
				System.out.println("the request is:" + request.toString());
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

			respo = response.toString();

		} catch (Exception e) {
			e.printStackTrace();
			// Resetting to "" keeps the failure result the same as in the other methods, since
			// respo is only assigned after a successful read.
			respo = "";
		}
		return respo;

	}

}
