/*
 * Drives server API calls from a plain Java main and prints the results through ElevenTestCommon.
 * The static host and token fields are shared. Each scenario method sets them and then builds its
 * URLs from them, so InitCreateShipmentTest and InitTakeShipmentTrackTest, which only read them,
 * need a scenario to set them first. Each API check subclasses an ApiTest class anonymously: it
 * fills the input in SetInput, prints in GetOutput or GetError, and then calls doTest with the URL
 * and token.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.test;

import com.veldavia.yianshi.yasbiz.ElevenTestCommon;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.CreateShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipment.ShipmentCreateDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitCreateShipment.InitCreateShipmentOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackOutput;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.CreateShipment.CreateShipmentApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitCreateShipment.InitCreateShipmentApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.ShipmentAppService.InitTakeShipmentTrack.InitTakeShipmentTrackApiTest;

import java.util.ArrayList;

public class ProxyTest {


    /**
     * Empty until a scenario assigns them. Paths are appended directly, so host has to end with a
     * slash.
     */
    static String host = "";
    static String token = "";

    public static void main(String args[]) {

        // Only this case runs; the others are reached by changing this call. The optional argument
        // is the session token (the value of the login cookie).
        testCreateShipmentCase(args.length > 0 ? args[0] : "YOUR_SESSION_TOKEN; path=/; HttpOnly");

    }

    /**
     * Points host at a localhost port, uses the placeholder token and a fixed order statement id.
     */
    private static void testUpdateOrderStatement() {

        host = "http://localhost:6243/";
        token = "YOUR_SESSION_TOKEN; path=/; HttpOnly";

        int ordeId = 10448;

        new TestOrderStatement(ordeId, host, token).sendMessage(1);

    }

    private static void testCreateShipmentCase(String sessionToken) {
        host = "http://review.example:6012/api/services/app/mobility/";
        // The token is the value main received, or main's placeholder.
        token = sessionToken;

        int orderStatmentId = 10448;
        int orderId = 10035;

        // The case constant chooses which request TestCreateShipmentCase sends.
        new TestCreateShipmentCase(orderStatmentId, orderId, host, token).sendMessage(TestCreateShipmentCase.CASE_UpdateOrderPaymentCategory);
    }


    public static void InitCreateShipmentTest() {

        // With the host set by testCreateShipmentCase, which ends in "mobility/", the URL ends in
        // "mobility/shipment/InitCreateShipment".
        String url = host + "shipment/InitCreateShipment";

        ElevenTestCommon.printStr("======begin test======");

        new InitCreateShipmentApiTest() {

            @Override
            protected void SetInput(InitCreateShipmentInput input, int nCount) {
                // The order id 107 is fixed.
                input.setOrderId(107);

            }

            @Override
            protected void GetOutput(InitCreateShipmentOutput output, ArrayList<String> strErrors) {
                ElevenTestCommon.printStr("========Success");
                ElevenTestCommon.printObj(output);
            }

            @Override
            protected void GetError(int nStatusCode, String strError) {
                ElevenTestCommon.printStr("========error");
                ElevenTestCommon.printStr(strError);
            }

        }.doTest(url, token);


        // This second request is built on its own; nothing from the first call's output feeds into
        // it.
        String url2 = host + "shipment/CreateShipment";
        ShipmentCreateDto shipment = new ShipmentCreateDto();
        // The anonymous class below captures shipment, so the variable must stay effectively
        // final.
        shipment.setOrderId(1);
        new CreateShipmentApiTest() {

            @Override
            protected void SetInput(CreateShipmentInput input, int nCount) {
                input.setShipment(shipment);
            }

        }.doTest(url2, token);

    }

    public static void InitTakeShipmentTrackTest() {

        ElevenTestCommon.printStr("======begin test======");

        String url = host + "shipment/InitTakeShipmentTrack";

        new InitTakeShipmentTrackApiTest() {

            // Left empty because this request takes no input fields.
            @Override
            protected void SetInput(int nCount) {

            }

            @Override
            protected void GetOutput(InitTakeShipmentTrackOutput output, ArrayList<String> strErrors) {
                ElevenTestCommon.printStr("========Success");
                ElevenTestCommon.printObj(output);

                output.getShipmentTrackForTake();

            }

            @Override
            protected void GetError(int nStatusCode, String strError) {
                ElevenTestCommon.printStr("========error");
                ElevenTestCommon.printStr(strError);
            }

        }.doTest(url, token);


    }
}
