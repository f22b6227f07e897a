/*
 * Sends two independent shipment-track API calls, and the caller picks one through sendMessage.
 * InitTakeShipmentTrack sends no request fields and just prints the response.
 * TakeShipmentTrackByNumber sends a fixed track number with the current time as the client start
 * time. Neither call stores its output or dispatches another case, so each run is a single
 * request.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.test;

import com.veldavia.yianshi.yasbiz.ElevenTestCommon;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberOutput;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.TakeShipmentTrackByNumber.TakeShipmentTrackByNumberApiTest;

import java.util.ArrayList;
import java.util.Date;

public class TestTakeShipmentTackCase {
	/**
	 * Codes 0 and 1 select the two calls, and any other value passed to sendMessage is ignored.
	 */
	public  static int CASE_InitTakeShipmentTrack = 0;
	public  static int CASE_TakeShipmentTrackByNumber = 1;

	String host = "";
	String token = "";

	public TestTakeShipmentTackCase(String serverHost, String authToken) {
		host = serverHost;
		token = authToken;
	}

	public void sendMessage(int msg) {
		if (msg == CASE_InitTakeShipmentTrack) {
			InitTakeShipmentTrack();
		} else if (msg == CASE_TakeShipmentTrackByNumber) {
			TakeShipmentTrackByNumber();
		}
	}

	private void InitTakeShipmentTrack() {
		// The endpoint URL is host plus a relative path, so host must end with a separator.
		final String localhost = host + "shipment/InitTakeShipmentTrack";
		ElevenTestCommon.printStr("========InitTakeShipmentTrack");
		new InitTakeShipmentTrackApiTest() {
			// This API's SetInput gets no input object, so the request carries no fields.
			@Override
			protected void SetInput(int type) {

			}

			@Override
			protected void GetOutput(InitTakeShipmentTrackOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========Success");
				// The response is only printed and is not kept for later calls.
				ElevenTestCommon.printObj(output);
			}

			@Override
			protected void GetError(int errorNo, String errorInfo) {
				ElevenTestCommon.printStr("========error:" + errorInfo);
			}
		}.doTest(localhost, token);
	}

	private void TakeShipmentTrackByNumber() {
		final String localhost = host + "shipment/TakeShipmentTrackByNumber";
		ElevenTestCommon.printStr("========TakeShipmentTrackByNumber");
		new TakeShipmentTrackByNumberApiTest() {
			@Override
			protected void SetInput(TakeShipmentTrackByNumberInput input, int type) {
				// The same literal track number is sent on every run, and the start time is the
				// moment the request is built.
				input.setShipmentTrackNumber("000007-894");
				input.setClientShipmentStartTime(new Date());
			}

			@Override
			protected void GetOutput(TakeShipmentTrackByNumberOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========Success");
				ElevenTestCommon.printObj(output);
			}

			@Override
			protected void GetError(int errorNo, String errorInfo) {
				ElevenTestCommon.printStr("========error:" + errorInfo);
			}
		}.doTest(localhost, token);
	}

}
