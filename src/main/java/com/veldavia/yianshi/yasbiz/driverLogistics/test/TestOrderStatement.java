/*
 * Tests saving order payment statements by reading them first and then writing changed copies
 * back. RetrieveOrderStatement fetches the order's statements and copies each editable one into
 * mSaveDto with a fixed amount. It then dispatches SaveOrderStatement, which sends that list.
 * Unlike the other cases, the calls go through doTestAtHost with the bare host, with no endpoint
 * path appended.
 */
package com.veldavia.yianshi.yasbiz.driverLogistics.test;

import com.veldavia.yianshi.yasbiz.ElevenTestCommon;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.OrderPaymentStatementDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.SaveOrderStatementInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.SaveOrderStatement.SaveOrderStatementOutput;
import com.veldavia.yianshi.yasbiz.proxy.test.OrderAppService.RetrieveOrderStatement.RetrieveOrderStatementApiTest;
import com.veldavia.yianshi.yasbiz.proxy.test.OrderAppService.SaveOrderStatement.SaveOrderStatementApiTest;

import java.util.ArrayList;

public class TestOrderStatement {
	/**
	 * Only codes 1 and 2 are handled by sendMessage, and other values do nothing.
	 */
	public static final int CASE_RetrieveOrderStatement=1;
	public static final int CASE_SaveOrderStatement=2;
	
	String host="";
	String token="";
	int mOrderId=0;
	/**
	 * Rebuilt from each RetrieveOrderStatement response, so it holds only the latest statements.
	 */
	ArrayList<OrderPaymentStatementDto> mSaveDto=new ArrayList<OrderPaymentStatementDto>();

	public TestOrderStatement(int orderId,String serverHost,String authToken){
		mOrderId=orderId;
		host=serverHost;
		token=authToken;
	}

	public void sendMessage(final  int code){
		if(code==CASE_RetrieveOrderStatement){
			RetrieveOrderStatement();
		}else if(code==CASE_SaveOrderStatement){
			SaveOrderStatement();
		}
	}

	public void RetrieveOrderStatement() {
		ElevenTestCommon.printStr("========RetrieveOrderStatement");
		new RetrieveOrderStatementApiTest() {
			@Override
			protected void SetInput(RetrieveOrderStatementInput input, int type) {
				input.setOrderId(mOrderId);
			}

			@Override
			protected void GetOutput(RetrieveOrderStatementOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========Success");
				ElevenTestCommon.printObj(output);
				// The list is cleared before it is refilled, so a second retrieve does not resend
				// statements from an earlier response.
				mSaveDto.clear();
				// The loop variable is the Retrieve DTO type, written out in full because it has
				// the same simple name as the imported Save DTO.
				for (com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.RetrieveOrderStatement.OrderPaymentStatementDto orderPaymentStatementDto : output
						.getOrderPaymentStatements()) {
					// Non-editable statements are left out. If none are editable, the save still
					// runs with an empty list.
					if (orderPaymentStatementDto.getEditable()) {
						OrderPaymentStatementDto statementDto = new OrderPaymentStatementDto();
						statementDto.setId(orderPaymentStatementDto.getId());
						// Every copied statement gets the fixed amount 222.0, while its id and
						// type come from the retrieved statement.
						statementDto.setAmount(222.0);
						statementDto.setStatementTypeId(orderPaymentStatementDto.getStatementTypeId());
						mSaveDto.add(statementDto);
					}
				}
				sendMessage(CASE_SaveOrderStatement);
			}

			@Override
			protected void GetError(int errorCode, String errorMsg) {
				ElevenTestCommon.printStr("========error:" + errorMsg);
			}
		}.doTestAtHost(host, token);
	}

	public void SaveOrderStatement() {
		ElevenTestCommon.printStr("========SaveOrderStatement");
		new SaveOrderStatementApiTest() {
			@Override
			protected void SetInput(SaveOrderStatementInput input, int type) {
				input.setOrderId(mOrderId);
				// Sends whatever mSaveDto holds. If this runs without a retrieve first, the list
				// is empty.
				input.setOrderPaymentStatements(mSaveDto);
			}

			@Override
			protected void GetOutput(SaveOrderStatementOutput output, ArrayList<String> errorList) {
				ElevenTestCommon.printStr("========Success");
				ElevenTestCommon.printObj(output);
			}

			@Override
			protected void GetError(int errorCode, String errorMsg) {
				ElevenTestCommon.printStr("========error:" + errorMsg);
			}
		}.doTestAtHost(host, token);
	}
}
