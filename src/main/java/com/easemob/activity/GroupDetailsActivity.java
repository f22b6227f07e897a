/*
 * Shows the details screen for one chat group tied to an order: a member grid, a grid of users
 * with shipment permission for that order, a message-block switch and an exit button. onCreate
 * needs a groupId and an order extra, builds both grids, then starts two asynchronous loads:
 * shipment permissions from the order service, and the group from the chat server. Chat SDK calls
 * block, so they run on plain threads and post UI work back with runOnUiThread; order-service
 * calls go through proxy listeners. Adding a member first changes the chat group, then fetches the
 * users' profiles and links each to the order, removing the member again if a step fails. Removing
 * a member reverses that order: unlink from the order, drop any shipment permission, then leave
 * the chat group.
 */
package com.easemob.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.NetUtils;
import com.easemob.widget.ExpandGridView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.veldavia.yianshi.AsyncHttpRequest.FormatHttpParamsHelper;
import com.veldavia.yianshi.AsyncHttpRequest.RequestConstant;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.Model.YASUserInfoWithHXUser;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.utils.Utils;
import com.veldavia.yianshi.yasbiz.dialogs.OrderOperationDialog;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.orderDetail.Chat.ShipmentPermissionsEditActivity;
import com.veldavia.yianshi.yasbiz.orderDetail.OrderDetailActivity;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateUserOrder.CreateUserOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateUserOrder.CreateUserOrderDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateUserOrder.CreateUserOrderInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.CreateUserOrder.CreateUserOrderOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.DeleteuserOrder.DeleteuserOrderApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.DeleteuserOrder.DeleteuserOrderInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.DeleteuserOrder.DeleteuserOrderOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.CreateShipmentPermission.CreateShipmentPermissionOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission.DeleteShipmentPermissionApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission.DeleteShipmentPermissionInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.DeleteShipmentPermission.DeleteShipmentPermissionOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.GetShipmentPermissionsOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.ShipmentAppService.GetShipmentPermissions.ShipmentPermissionDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is shared by the callbacks below: group, order, shipmentUserList and the single
 * progress dialog are read and changed from both the UI thread and the background threads' posted
 * runnables.
 */
public class GroupDetailsActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = "GroupDetailsActivity";
	/**
	 * Request codes are distinct keys that onActivityResult switches on; only their being
	 * different matters, not their values.
	 */
	private static final int REQUEST_CODE_ADD_USER = 0;
	private static final int REQUEST_CODE_EXIT = 1;
	private static final int REQUEST_CODE_EXIT_DELETE = 2;
	private static final int REQUEST_CODE_CLEAR_ALL_HISTORY = 3;
	private static final int REQUEST_CODE_ADD_TO_BALCKLIST = 4;
    private static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
	private static final int REQUEST_CODE_ADD_USER_TO_SHIPMENT = 6;
	/**
	 * Member grid adapter; refreshMembers rebuilds its contents from group.getMembers().
	 */
	private GridAdapter adapter;
	private ExpandGridView userGridview;
	private String groupId;
	private Button exitBtn;
	private EMGroup group;
	private int referenceWidth;

	
	private RelativeLayout rl_switch_block_groupmsg;
	private ImageView iv_switch_block_groupmsg;
	private ImageView iv_switch_unblock_groupmsg;
	private ShipMentGridAdapter shipmentAdapter;
	private ExpandGridView shipmentGridView;
	/**
	 * Users who currently hold shipment permission for this order. getShipmentPermissions rebuilds
	 * it, the shipment grid sizes and fills its cells from it, and the exit and remove flows
	 * search it by HX user name.
	 */
	private ArrayList<YASUserInfoWithHXUser> shipmentUserList;
	/**
	 * Created lazily by showProgressDialogWithMessage and reused for every operation, so only one
	 * progress dialog is ever on screen and a later message replaces an earlier one.
	 */
	private YASProgressDialog progressDialog;

	/**
	 * The HX user name passed to blockUser when a blacklist result arrives in onActivityResult.
	 */
	String longClickUsername = null;
	/**
	 * Static handle to the live screen: set in onCreate and cleared in onDestroy, so it is null
	 * whenever no instance exists.
	 */
	public static GroupDetailsActivity instance;
	private int referenceHeight;
	private ProgressBar loadingPB;
    private OrderDisplayDto order;
    /**
     * Read from the "keyUser" extra (false if absent); when true the exit button stays hidden, the
     * same as for the group owner.
     */
    private boolean keyUser;
    String peopleString = "";

	/**
	 * Sets up the views, validates the intent extras and starts the loads. Any early return here
	 * leaves the adapters null, so the finish() path must stay before anything that uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_details);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The spinner sits inside the toolbar and is hidden by updateGroup when the server fetch
		// ends, whether it succeeds or fails.
		loadingPB = (ProgressBar) mToolbar.findViewById(R.id.progress_spinner);
		
		instance = this;
		
        peopleString = getResources().getString(R.string.people);
		
		userGridview = (ExpandGridView) findViewById(R.id.gridview);
		shipmentGridView = (ExpandGridView) findViewById(R.id.shipment_gridview);
		exitBtn = (Button) findViewById(R.id.btn_exit_grp);
		rl_switch_block_groupmsg = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
		iv_switch_block_groupmsg = (ImageView) findViewById(R.id.iv_switch_block_groupmsg);
		iv_switch_unblock_groupmsg = (ImageView) findViewById(R.id.iv_switch_unblock_groupmsg);

		rl_switch_block_groupmsg.setOnClickListener(this);

		Drawable addDrawable = getResources().getDrawable(
				R.drawable.smiley_add_btn);
		// The size of the add icon is kept as a reference size for grid cells.
		referenceWidth = addDrawable.getIntrinsicWidth();
		referenceHeight = addDrawable.getIntrinsicHeight();
		
		
		// 获取传过来的groupid
		groupId = getIntent().getStringExtra("groupId");
		// Looked up in the local group cache only, so a group unknown on this device gives null
		// here even if the server has it.
		group = EMGroupManager.getInstance().getGroup(groupId);
        order = (OrderDisplayDto)getIntent().getSerializableExtra("order");
        keyUser = getIntent().getBooleanExtra("keyUser",false);
		// Almost every later method dereferences order and group, so the screen refuses to run
		// without both: it shows a long toast and finishes before any adapter or request is
		// created.
		if(order == null || group == null){
			Toast.makeText(this,"无效的项目群",Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// The owner and key users get no exit button; updateGroup applies the same rule again
		// after the server refresh.
		if(EMChatManager.getInstance().getCurrentUser().equals(group.getOwner()) || keyUser){
			exitBtn.setVisibility(View.GONE);
		}

		setCenterTitle("项目群");

		// Copies the members into a new list so the adapter does not hold the group's own member
		// list.
		List<String> usernames = new ArrayList<String>();
		usernames.addAll(group.getMembers());

		// 获取adapter
		adapter = new GridAdapter(this, R.layout.grid, usernames);
		userGridview.setAdapter(adapter);
		
		shipmentUserList = new ArrayList<YASUserInfoWithHXUser>();
		// This adapter is given the same name list, but its getCount and getView read
		// shipmentUserList instead, so that list alone decides what the shipment grid shows.
		shipmentAdapter = new ShipMentGridAdapter(this, R.layout.shipment_grid, usernames);
		shipmentGridView.setAdapter(shipmentAdapter);
		
		
		// The shipment-permission section is for the group owner only; for other users it is
		// removed from layout.
		if(!EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())){
			findViewById(R.id.shipment_layout).setVisibility(View.GONE);
		}
		
		// Both loads are asynchronous and their completion order is not fixed; each one only
		// touches its own grid.
		getShipmentPermissions();
		
		// 保证每次进详情看到的都是最新的group
		updateGroup();
		
		// 设置OnTouchListener
		userGridview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch anywhere on the grid while it is in delete mode leaves delete mode and
				// consumes the event, so that tap does not also trigger a cell. Outside delete
				// mode it returns false and the grid handles the touch normally.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (adapter.isInDeleteMode) {
						adapter.isInDeleteMode = false;
						adapter.notifyDataSetChanged();
						return true;
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		// 设置OnTouchListener
		shipmentGridView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same rule as the member grid: the first touch in delete mode cancels delete mode
				// instead of deleting a permission.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (shipmentAdapter.isInDeleteMode) {
						shipmentAdapter.isInDeleteMode = false;
						shipmentAdapter.notifyDataSetChanged();
						return true;
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Handles the results of the pickers and confirmation screens. The message strings are read
	 * once up front into final locals so the background runnables below can capture them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final String beingAddedText = getResources().getString(R.string.being_added);
		final String isQuitTheGroupChatText = getResources().getString(R.string.is_quit_the_group_chat);
		final String chattingIsDissolutionText = getResources().getString(R.string.chatting_is_dissolution);
		final String areEmptyGroupOfNewsText = getResources().getString(R.string.are_empty_group_of_news);
		final String isModifyTheGroupNameText = getResources().getString(R.string.is_modify_the_group_name);
		final String modifyTheGroupNameSuccessfulText = getResources().getString(R.string.Modify_the_group_name_successful);
		final String changeTheGroupNameFailedPleaseText = getResources().getString(R.string.change_the_group_name_failed_please);
		final String areMovingToBlacklistText = getResources().getString(R.string.Are_moving_to_blacklist);
		final String failedToMoveIntoText = getResources().getString(R.string.failed_to_move_into);
		final String moveIntoBlacklistSuccessText = getResources().getString(R.string.Move_into_blacklist_success);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_EXIT: // 退出群
				// Exit does its own progress dialog and server cleanup, so no dialog is shown
				// here.
				exitGrop();
				break;
			case REQUEST_CODE_EXIT_DELETE: // 解散群
				showProgressDialogWithMessage(chattingIsDissolutionText);
				// The dialog shown here stays up until deleteGrop's background call posts its
				// result.
				deleteGrop();
				break;
			case REQUEST_CODE_CLEAR_ALL_HISTORY:
				// 清空此群的聊天记录
				showProgressDialogWithMessage(areEmptyGroupOfNewsText);
				// The clear is synchronous, so the dialog shown just before is dismissed inside
				// clearGroupHistory in the same pass.
				clearGroupHistory();
				break;
			case REQUEST_CODE_ADD_USER:// 添加群成员
				// The picker returns the selected HX user names under "newmembers";
				// addMembersToGroup then drives the whole add-and-link flow.
				final String[] newmembers = data.getStringArrayExtra("newmembers");
				showProgressDialogWithMessage(beingAddedText);
				addMembersToGroup(newmembers);
				break;
            case REQUEST_CODE_EDIT_GROUPNAME: //修改群名称
                // The edited group name comes back under "data".
                final String returnData = data.getStringExtra("data");
				// A null or empty name skips the rename entirely and no progress dialog is shown.
				if(!TextUtils.isEmpty(returnData)){
                	showProgressDialogWithMessage(isModifyTheGroupNameText);
                	// changeGroupName is a blocking chat-server call, so it runs on a new thread;
                	// both outcomes post back to the UI thread to close the dialog and show a
                	// toast.
                	new Thread(new Runnable() {
                		@Override
                		public void run() {
                			try {
                				EMGroupManager.getInstance().changeGroupName(groupId, returnData);
                				runOnUiThread(new Runnable() {
                					public void run() {
                						dismissProgressDialog();
                						Toast.makeText(getApplicationContext(),modifyTheGroupNameSuccessfulText, Toast.LENGTH_LONG).show();
                					}
                				});
                			} catch (EaseMobException e) {
                				e.printStackTrace();
                				runOnUiThread(new Runnable() {
                					public void run() {
                						dismissProgressDialog();
                						Toast.makeText(getApplicationContext(),changeTheGroupNameFailedPleaseText, Toast.LENGTH_LONG).show();
                					}
                				});
                			}
                		}
                	}).start();                 
                }
            break;
		// 增加黑名单
			case REQUEST_CODE_ADD_TO_BALCKLIST:
				showProgressDialogWithMessage(areMovingToBlacklistText);
				new Thread(new Runnable() {
					public void run() {
						try {
							// Blocks longClickUsername in this group on the chat server; on
							// success the member grid is rebuilt because a blocked user is no
							// longer listed as a member.
							EMGroupManager.getInstance().blockUser(groupId,longClickUsername);
							runOnUiThread(new Runnable() {
								public void run() {
									refreshMembers();
									dismissProgressDialog();
									Toast.makeText(getApplicationContext(),moveIntoBlacklistSuccessText, Toast.LENGTH_LONG).show();
								}
							});
						} catch (EaseMobException e) {
							runOnUiThread(new Runnable() {
								public void run() {
									dismissProgressDialog();
									Toast.makeText(getApplicationContext(),failedToMoveIntoText, Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}).start();
				break;
		    case REQUEST_CODE_ADD_USER_TO_SHIPMENT:
		    	// Guards against a result with no data intent; a missing or null "yasuser" extra
		    	// also ends here without any request.
		    	if(data != null){
		    		YASUserInfoWithHXUser selectedUser = (YASUserInfoWithHXUser)data.getSerializableExtra("yasuser");
		    		if(selectedUser != null)
		    			createShipmentPermissions(selectedUser);
		    	}
		    	break;
			}
		}
	}

	/**
	 * Rebuilds the member grid from the group's current member list. Callers use it after every
	 * membership change, so the grid always mirrors group.getMembers() at call time.
	 */
	private void refreshMembers() {
		adapter.clear();
		List<String> members = new ArrayList<String>();
		members.addAll(group.getMembers());
		adapter.addAll(members);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 退出群组确认
	 */
	public void exitGroup(View view) {
        OrderOperationDialog dialog = new OrderOperationDialog();
        dialog.setMessage("退出项目群后, 将不再接收此项目群的消息");
        dialog.setCallback(new OrderOperationDialog.OrderOperationDialogCallback() {
            @Override
            public void onOk() {
                exitGrop();
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(),"exitGroupDialog");
	}

	/**
	 * 清空群聊天记录
	 */
	public void clearGroupHistory() {
        // Clears the local conversation for this group on the calling thread, then closes the
        // progress dialog opened by onActivityResult.
        EMChatManager.getInstance().clearConversation(group.getGroupId());
		dismissProgressDialog();
	}

	/**
	 * 退出群组
	 * 
	 */
	private void exitGrop() {
        showProgressDialogWithMessage("正在退出项目群...");
		new Thread(new Runnable() {
			public void run() {
				try {
					// Blocking chat-server call; any exception skips the whole order-service
					// cleanup below.
					EMGroupManager.getInstance().exitFromGroup(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							// The result is set before the server cleanup so the caller sees
							// RESULT_OK however the later requests end.
							setResult(RESULT_OK);
							final String hxUserName = YASApplication.getInstance().getUserName();
                            // Local user records store the HX name with a trailing "="; for a
                            // current user name "abc" the lookup key is "abc=".
                            YASUserInfoWithHXUser user = YASDBHelper.getYasUserByHXUserName(GroupDetailsActivity.this, hxUserName + "=");
                            DeleteuserOrderInput input = new DeleteuserOrderInput();
                            input.setUserId(user.getYasUserId());
                            input.setOrderId(order.getId());
                            DeleteuserOrderApiProxy proxy = new DeleteuserOrderApiProxy();
                            // Chain: unlink the user from the order; on success look for that user
                            // in shipmentUserList and, if found, delete their permission before
                            // finishing. Network and service errors show a toast and also finish.
                            proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(),input,new IOnProxyListener<DeleteuserOrderOutput>() {
                                @Override
                                public void NetError(int statusCode, String errMessage) {
                                    dismissProgressDialog();
                                    showMessage("删除用户失败");
                                    finish();
                                }

                                @Override
                                public void ServiceError(int errCode, String errMessage) {
                                    dismissProgressDialog();
                                    showMessage("删除用户失败" + "(" + errMessage + ")");
                                    finish();
                                }

                                @Override
                                public void Success(DeleteuserOrderOutput objectOutPut, ArrayList<String> messages) {
                                    dismissProgressDialog();
                                    showMessage("用户已经从项目群删除");
                                    YASUserInfoWithHXUser tempUser = null;
                                    // Matches on HX name ignoring case, using the same "=" suffix
                                    // as the local records.
                                    for (YASUserInfoWithHXUser userInfoWithHXUser : shipmentUserList) {
                                        if(userInfoWithHXUser.getHxUserName().equalsIgnoreCase(hxUserName + "=")){
                                            tempUser = userInfoWithHXUser;
                                            break;
                                        }
                                    }
                                    if(tempUser != null){
                                        DeleteShipmentPermissionInput permissionInput = new DeleteShipmentPermissionInput();
                                        permissionInput.setUserId(tempUser.getYasUserId());
                                        permissionInput.setOrderId(order.getId());
                                        DeleteShipmentPermissionApiProxy permissionProxy = new DeleteShipmentPermissionApiProxy();
                                        permissionProxy.doRequest(permissionProxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), permissionInput, new IOnProxyListener<DeleteShipmentPermissionOutput>() {
                                            @Override
                                            public void NetError(int statusCode, String errMessage) {
                                                showMessage("设置发货权限失败, 请检查您的网络");
                                                finish();
                                            }

                                            @Override
                                            public void ServiceError(int errCode, String errMessage) {
                                                showMessage("设置发货权限失败" + "(" + errMessage + ")");
                                                finish();
                                            }

                                            @Override
                                            public void Success(DeleteShipmentPermissionOutput objectOutPut, ArrayList<String> messages) {
                                                finish();
                                            }
                                        });
                                    }else {
                                        finish();
                                    }
                                }
                            });
							//调用页面刷新
							Intent intent = new Intent(OrderDetailActivity.EXIT_ORDER_DETAIL_BROADCAST);
							sendBroadcast(intent);
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							Toast.makeText(getApplicationContext(), "退出群聊失败: " + e.getMessage(),Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 解散群组
	 */
	private void deleteGrop() {
		final String dissolveGroupChatTofailText = getResources().getString(R.string.Dissolve_group_chat_tofail);
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							setResult(RESULT_OK);
							finish();
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							Toast.makeText(getApplicationContext(), dissolveGroupChatTofailText + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Removes one member: unlink them from the order on the server first, then drop their shipment
	 * permission if they have one, then remove them from the chat group. If the unlink fails, the
	 * user stays in the group and the grid is unchanged.
	 */
	private void disassociationUserWithOrder(final String hxUserName){
        // For a grid name "abc" the local record is looked up as "abc=".
        final YASUserInfoWithHXUser user = YASDBHelper.getYasUserByHXUserName(GroupDetailsActivity.this, hxUserName + "=");
        showProgressDialogWithMessage("正在删除用户...");
        DeleteuserOrderInput input = new DeleteuserOrderInput();
        input.setUserId(user.getYasUserId());
        input.setOrderId(order.getId());
        DeleteuserOrderApiProxy proxy = new DeleteuserOrderApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(),input,new IOnProxyListener<DeleteuserOrderOutput>() {
            @Override
            public void NetError(int statusCode, String errMessage) {
                dismissProgressDialog();
                showMessage("删除用户失败");
            }

            @Override
            public void ServiceError(int errCode, String errMessage) {
                dismissProgressDialog();
                showMessage("删除用户失败" + "(" + errMessage + ")");
            }

            @Override
            public void Success(DeleteuserOrderOutput objectOutPut, ArrayList<String> messages) {
                dismissProgressDialog();
                showMessage("用户已经从项目群删除");
                YASUserInfoWithHXUser tempUser = null;
                for (YASUserInfoWithHXUser userInfoWithHXUser : shipmentUserList) {
                    if(userInfoWithHXUser.getHxUserName().equalsIgnoreCase(hxUserName + "=")){
                        tempUser = userInfoWithHXUser;
                        break;
                    }
                }
                // deleteShipmentPermissions shows its own progress dialog and reloads the shipment
                // grid when it answers.
                if(tempUser != null){
                    deleteShipmentPermissions(tempUser);
                }
                // Runs whether or not a permission was found; removeMember then rebuilds the
                // member grid.
                removeMember(hxUserName);
            }
        });
	}

    /**
     * Links a user to the order. On success the member grid is rebuilt; on any failure the user is
     * removed from the chat group again, so a member who cannot be linked to the order does not
     * stay in the group.
     */
    private void associateUserWithOrder(YASUserInfoWithHXUser user, final String hxUserName){
        CreateUserOrderInput input = new CreateUserOrderInput();
        CreateUserOrderDto dto = new CreateUserOrderDto();
        dto.setOrderId(order.getId());
        dto.setUserId(user.getYasUserId());
        input.setUserOrder(dto);
        CreateUserOrderApiProxy proxy = new CreateUserOrderApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(),input,new IOnProxyListener<CreateUserOrderOutput>() {
            @Override
            public void NetError(int statusCode, String errMessage) {
                showMessage("添加成员失败");
                dismissProgressDialog();
                removeMember(hxUserName);
            }

            @Override
            public void ServiceError(int errCode, String errMessage) {
                showMessage("添加成员失败");
                dismissProgressDialog();
                removeMember(hxUserName);
            }

            @Override
            public void Success(CreateUserOrderOutput objectOutPut, ArrayList<String> messages) {
                dismissProgressDialog();
                showMessage("添加成员成功");
                refreshMembers();
            }
        });
    }

	/**
	 * 增加群成员
	 * 
	 * @param newmembers
	 */
	private void addMembersToGroup(final String[] newmembers) {
		final String addGroupMembersFailText = getResources().getString(R.string.Add_group_members_fail);
		new Thread(new Runnable() {
			public void run() {
				try {
					// 创建者调用add方法
					if (EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())) {
						EMGroupManager.getInstance().addUsersToGroup(groupId,newmembers);
					} else {
						// 一般成员调用invite方法
						EMGroupManager.getInstance().inviteUser(groupId,newmembers, null);
					}
					runOnUiThread(new Runnable() {
						public void run() {
                            List<String> newMembers = new ArrayList<String>();
                            // Every selected name is looked up, linked to the order and, on
                            // failure, rolled back.
                            newMembers.addAll(Arrays.asList(newmembers));
                            // Asynchronous; it returns at once, and its callbacks store the
                            // profiles and link each user to the order.
                            getYasUserByHXGroupUserName(newMembers);

                            // Runs before the profile fetch answers, so the new names appear using
                            // whatever local records already exist.
                            refreshMembers();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							Toast.makeText(getApplicationContext(), addGroupMembersFailText + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 删除群成员
	 * 
	 * @param username 
	 */
	private void removeMember(final String username){
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().removeUserFromGroup(groupId,username);
					runOnUiThread(new Runnable() {
						public void run() {
                            dismissProgressDialog();
							refreshMembers();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
                            dismissProgressDialog();
							Toast.makeText(getApplicationContext(), "无法删除成员" + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		final String isUnblockText = getResources().getString(R.string.Is_unblock);
		final String removeGroupOfText = getResources().getString(R.string.remove_group_of);

		switch (v.getId()) {
		// 屏蔽或取消屏蔽群

		case R.id.rl_switch_block_groupmsg:
			// The block image is showing, so the group is currently blocked and this tap unblocks
			// it.
			if (iv_switch_block_groupmsg.getVisibility() == View.VISIBLE) {
				EMLog.d(TAG, "change to unblock group msg");
				new Thread(new Runnable() {
					public void run() {
						try {
							EMGroupManager.getInstance().unblockGroupMessage(groupId);
							runOnUiThread(new Runnable() {
								public void run() {
									// The images are swapped only after the server call succeeds,
									// so a failure leaves the switch as it was.
									iv_switch_block_groupmsg.setVisibility(View.INVISIBLE);
									iv_switch_unblock_groupmsg.setVisibility(View.VISIBLE);
                                    showMessage("已解除屏蔽");
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(),removeGroupOfText, Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}).start();

			} else {
				// Not blocked yet, so this tap blocks the group's messages.
				final String groupIsBlockedText = getResources().getString(R.string.group_is_blocked);
				final String groupOfShieldingText = getResources().getString(R.string.group_of_shielding);
				EMLog.d(TAG, "change to block group msg");
				new Thread(new Runnable() {
					public void run() {
						try {
							EMGroupManager.getInstance().blockGroupMessage(groupId);
							runOnUiThread(new Runnable() {
								public void run() {
									iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
									iv_switch_unblock_groupmsg.setVisibility(View.INVISIBLE);
                                    showMessage("群消息已屏蔽");
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(),groupOfShieldingText, Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}).start();

			}
			break;

		default:
			break;
		}

	}

	/**
	 * 群组成员gridadapter
	 * 
	 * 
	 */
	private class GridAdapter extends ArrayAdapter<String> {

		private int res;
		/**
		 * True while the remove cell has been tapped; member cells then show delete badges, and a
		 * touch on the grid or a rebuild of the list clears it.
		 */
		public boolean isInDeleteMode;
		private List<String> objects;

		public GridAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
			res = textViewResourceId;
			isInDeleteMode = false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(res,null);
				holder.imageView = (CircularImageView) convertView.findViewById(R.id.iv_avatar);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.badgeDeleteView = (ImageView) convertView.findViewById(R.id.badge_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Looked up on every bind because each branch puts its own click listener on the same
			// view.
			final LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);
			// 最后一个item，减人按钮
			if (position == getCount() - 1 &&
					EMChatManager.getInstance().getCurrentUser().equals(group.getOwner()))
            {
				holder.textView.setText("");
				holder.imageView.setImageUrl("",VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.smiley_minus_btn);

				// 设置成删除按钮
				// 如果不是创建者或者没有相应权限，不提供加減人按钮
				if (!group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
					// if current user is not group admin, hide add/remove btn
					convertView.setVisibility(View.INVISIBLE); // 把原来显示的先隐藏掉
				} else { // 显示删除按钮
					// While deleting, the remove cell itself is hidden.
					if (isInDeleteMode) {
						// 正处于删除模式下，隐藏删除按钮
						convertView.setVisibility(View.INVISIBLE);
					} else {
						// 正常模式
						convertView.setVisibility(View.VISIBLE);
						convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
					}
					final String theDeleteButtonIsClickedText = getResources().getString(R.string.The_delete_button_is_clicked);
					// Entering delete mode and redrawing makes every member cell show its badge.
					button.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							EMLog.d(TAG, theDeleteButtonIsClickedText);
							isInDeleteMode = true;
							notifyDataSetChanged();
						}
					});
				}
			} else if (position == getCount() - 2 &&
					EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())){ // 添加群组成员按钮
				holder.textView.setText("");
				holder.imageView.setImageUrl("",VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.smiley_add_btn);
				// 如果不是创建者或者没有相应权限
				if (!group.isAllowInvites() && !group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
					// if current user is not group admin, hide add/remove btn
					convertView.setVisibility(View.INVISIBLE); // 把原来显示的先隐藏掉
				} else {
					// 正处于删除模式下,隐藏添加按钮
					if (isInDeleteMode) {
						convertView.setVisibility(View.INVISIBLE);
					} else {
						// 正常模式
						convertView.setVisibility(View.VISIBLE);
						convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
					}
					final String addAButtonWasClickedText = getResources().getString(R.string.Add_a_button_was_clicked);
					button.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							EMLog.d(TAG, addAButtonWasClickedText);
                            // Opens the contact picker for this group; the chosen names come back
                            // through REQUEST_CODE_ADD_USER.
                            Intent intent = new Intent(GroupDetailsActivity.this,AddContactActivity.class);
                            intent.putExtra("yasUserName","");
                            intent.putExtra("GroupId",groupId);

                            startActivityForResult(intent,REQUEST_CODE_ADD_USER);
						}
					});
				}

			}  else { // 普通item，显示群组成员

                holder.textView.setVisibility(View.VISIBLE);
                // Member positions are direct indexes into the adapter's list because the action
                // cells come after them.
                final String username = getItem(position);


			    // The HX name is stored locally with a trailing "=". The display name falls back
			    // to the user name when the nickname is null or blank; a nickname of "  " shows
			    // the user name.
			    YASUserInfoWithHXUser user = YASDBHelper.getYasUserByHXUserName(getContext(),username + "=");
                String name = user.getNickName() == null || user.getNickName().trim().equalsIgnoreCase("") ? user.getYasUserName() : user.getNickName();

                // A recycled cell may have been hidden as an action cell, so a member cell always
                // makes itself visible.
                convertView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                holder.textView.setText(name);
                // The avatar URL is the image base URL plus "/" plus the stored path; without a
                // path the default avatar is shown.
                if(user.getAvatarFilePath() != null){
                    holder.imageView.setImageUrl(YASApplication.getInstance().getImageURL() + "/" + user.getAvatarFilePath(),VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);
                }else {
                    holder.imageView.setImageUrl("",VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);
                }
				// In delete mode the order's customer and its site service user get no badge;
				// every other member shows one.
				if (isInDeleteMode) {
					// 客户和现场服务人员不显示删除按钮
                    if(user.getHxUserName().equalsIgnoreCase(order.getCustomerHxUserName()) || user.getHxUserName().equalsIgnoreCase(order.getSiteServiceHxUserName())){
                        convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                    }else {
                        convertView.findViewById(R.id.badge_delete).setVisibility(View.VISIBLE);
                    }
				} else {
					// 正常模式不显示删除按钮
					convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
				}

				final String notDeleteMyselfText = getResources().getString(R.string.not_delete_myself);
				final String areRemovedText = getResources().getString(R.string.Are_removed);
				final String deleteFailedText = getResources().getString(R.string.Delete_failed);
				final String confirmTheMembersText = getResources().getString(R.string.confirm_the_members);
				// Taps do nothing outside delete mode. In delete mode the current user cannot
				// remove themselves and nothing happens without a network; otherwise the member is
				// unlinked from the order and then removed from the group.
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isInDeleteMode) {
							// 如果是删除自己，return
							if (EMChatManager.getInstance().getCurrentUser().equals(username)) {
                                showMessage("不能删除自己");
								return;
							}
							if (!NetUtils.hasNetwork(getApplicationContext())) {
								Toast.makeText(getApplicationContext(),getString(R.string.network_unavailable),Toast.LENGTH_LONG).show();
								return;
							}
							EMLog.d("group","remove user from group:"+ username);
                            disassociationUserWithOrder(username);
						}
					}

					protected void deleteMembersFromGroup(final String username) {
						new Thread(new Runnable() {
							public void run() {
								try {
									EMGroupManager.getInstance().removeUserFromGroup(groupId,username);
									isInDeleteMode = false;
									runOnUiThread(new Runnable() {
										public void run() {
                                            dismissProgressDialog();
											refreshMembers();
										}
									});
								} catch (final Exception e) {
									runOnUiThread(new Runnable() {
										public void run() {
                                            dismissProgressDialog();
											Toast.makeText(getApplicationContext(),deleteFailedText + e.getMessage(),Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						}).start();
					}
				});

			}
			return convertView;
		}

		/**
		 * Adds the two action cells for the owner only; everyone else gets exactly the number of
		 * members.
		 */
		@Override
		public int getCount() {

			if(EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())){
				return super.getCount() + 2;
			}else {
				return super.getCount();
			}
		}
	}

	/**
	 * Shipment-permission grid. It uses the same cell layout and the same owner-only add and
	 * remove cells at the end, but its cells come from shipmentUserList by position.
	 */
	private class ShipMentGridAdapter extends ArrayAdapter<String> {
		private int res;
		public boolean isInDeleteMode;

		public ShipMentGridAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			res = textViewResourceId;
			isInDeleteMode = false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.e("position AvatarFilePath",String.valueOf(position));
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(res,null);
				holder.imageView = (CircularImageView) convertView.findViewById(R.id.iv_avatar);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final LinearLayout button = (LinearLayout) convertView.findViewById(R.id.button_avatar);
			// The remove cell is the last position and exists only for the owner.
			if (position == getCount() - 1 && EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())) {
				holder.textView.setText("");
				holder.imageView.setImageUrl("",VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.smiley_minus_btn);

				// 设置成删除按钮
				// 如果不是创建者或者没有相应权限，不提供加減人按钮
				if (!group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
					// if current user is not group admin, hide add/remove btn
					convertView.setVisibility(View.INVISIBLE); // 把原来显示的先隐藏掉
				} else { // 显示删除按钮
					if (isInDeleteMode) {
						// 正处于删除模式下，隐藏删除按钮
						convertView.setVisibility(View.INVISIBLE);
					} else {
						// 正常模式
						convertView.setVisibility(View.VISIBLE);
						convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
					}
					final String theDeleteButtonIsClickedText = getResources().getString(R.string.The_delete_button_is_clicked);
					button.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							EMLog.d(TAG, theDeleteButtonIsClickedText);
							// Delete mode is refused while nobody holds a permission, since there
							// would be no cell to tap.
							if(shipmentUserList.size() == 0){
								showMessage("没有已授权用户, 无法操作");
								return;
							}
							isInDeleteMode = true;
							notifyDataSetChanged();
						}
					});
				}
			} else if (position == getCount() - 2 &&
					EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())){ // 添加发货授权用户按钮
				holder.textView.setText("");
				holder.imageView.setImageUrl("",VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.smiley_add_btn);

				// 如果不是创建者或者没有相应权限
				if (!group.isAllowInvites() && !group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
					// if current user is not group admin, hide add/remove btn
					convertView.setVisibility(View.INVISIBLE); // 把原来显示的先隐藏掉
				} else {
					// 正处于删除模式下,隐藏添加按钮
					if (isInDeleteMode) {
						convertView.setVisibility(View.INVISIBLE);
					} else {
						// 正常模式
						convertView.setVisibility(View.VISIBLE);
						convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
					}
					final String addAButtonWasClickedText = getResources().getString(R.string.Add_a_button_was_clicked);
					button.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							EMLog.d(TAG, addAButtonWasClickedText);

							// Builds the candidate list for the permission picker: local users who
							// are group members and do not yet hold permission.
							List<String> members = group.getMembers();

							// 只保留群成员
							List<YASUserInfoWithHXUser> yasUserList = YASDBHelper.getYasUsers(GroupDetailsActivity.this);
							// Keeps only local users whose HX name equals a member name plus "=".
							// Removing in place needs i-- so the element shifted into slot i is
							// checked: removing at i = 2 sets i to 1, and the loop's increment
							// brings it back to 2.
							for (int i=0; i<yasUserList.size(); i++){
								boolean exist = false;
								for (String member : members) {
									if(yasUserList.get(i).getHxUserName().equalsIgnoreCase(member + "=")){
										exist = true;
										break;
									}
								}
								if(!exist){
									yasUserList.remove(i);
									i--;
								}
							}

							// 排除已有发货权限的用户
							ArrayList<YASUserInfoWithHXUser> singleUserList = new ArrayList<YASUserInfoWithHXUser>();
							// Excludes anyone already in shipmentUserList, compared by their user
							// id.
							for (int i=0; i<yasUserList.size(); i++){
								boolean exist = false;
								for (YASUserInfoWithHXUser yasUserInfoWithHXUser : shipmentUserList) {
									if(yasUserInfoWithHXUser.getYasUserId() == yasUserList.get(i).getYasUserId()){
										exist = true;
									}
								}
								if(!exist){
									singleUserList.add(yasUserList.get(i));
								}
							}

							// An empty candidate list shows a short toast instead of opening the
							// picker.
							if(singleUserList.size() == 0)
								showMessage("没有有效用户");
							else {
								// The chosen user comes back through
								// REQUEST_CODE_ADD_USER_TO_SHIPMENT and is passed to
								// createShipmentPermissions.
								Intent intent = new Intent(GroupDetailsActivity.this,ShipmentPermissionsEditActivity.class);
								intent.putExtra("yasUserList",singleUserList);
								startActivityForResult(intent,REQUEST_CODE_ADD_USER_TO_SHIPMENT);
							}

						}
					});
				}

			}  else { // 普通item，显示发货授权用户

                // Positions before the action cells map directly to shipmentUserList indexes.
                YASUserInfoWithHXUser user = shipmentUserList.get(position);
                String name = user.getNickName() == null || user.getNickName().trim().equalsIgnoreCase("") ? user.getYasUserName() : user.getNickName();

				holder.textView.setText(name);
				// A stored path equal to the text "null" is treated the same as no path and shows
				// the default avatar.
				if(user.getAvatarFilePath() != null && !user.getAvatarFilePath().equalsIgnoreCase("null")){
					holder.imageView.setImageUrl(YASApplication.getInstance().getImageURL() + "/" + user.getAvatarFilePath(),VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);
				}else {
					holder.imageView.setImageUrl("",VolleyHelper.sharedRequestQueue().getImageLoader(), R.drawable.avatar);
				}

				if (isInDeleteMode) {
					convertView.findViewById(R.id.badge_delete).setVisibility(View.VISIBLE);
				} else {
					// 正常模式不显示删除按钮
					convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
				}

				final String notDeleteMyselfText = getResources().getString(R.string.not_delete_myself);
				final String areRemovedText = getResources().getString(R.string.Are_removed);
				final String deleteFailedText = getResources().getString(R.string.Delete_failed);
				final String confirmTheMembersText = getResources().getString(R.string.confirm_the_members);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isInDeleteMode) {
							// In delete mode a tap removes this user's permission; the reload that
							// follows also turns delete mode off.
							deleteShipmentPermissions(shipmentUserList.get(position));
						}
					}
				});

			}
			return convertView;
		}

		@Override
		public int getCount() {

			// Sized from shipmentUserList, plus the two action cells for the owner.
			if(EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())){
				return shipmentUserList.size() + 2;
			}
			else {
				return shipmentUserList.size();
			}
		}
	}

	/**
	 * Holds the child views found once per inflated cell so rebinding avoids repeated lookups.
	 */
	private static class ViewHolder{
		CircularImageView imageView;
		TextView textView;
		ImageView badgeDeleteView;
	}

	/**
	 * Grants the selected user shipment permission for this order, then reloads the permission
	 * list so the grid shows them. Errors show a toast and leave the list unchanged.
	 */
	protected void createShipmentPermissions(YASUserInfoWithHXUser selectedUser) {

		showProgressDialogWithMessage("正在设置发货权限...");

		CreateShipmentPermissionInput input = new CreateShipmentPermissionInput();
		input.setOrderId(order.getId());
		input.setUserId(selectedUser.getYasUserId());
		CreateShipmentPermissionApiProxy proxy = new CreateShipmentPermissionApiProxy();
		proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<CreateShipmentPermissionOutput>() {
			@Override
			public void NetError(int statusCode, String errMessage) {
				showMessage("设置发货权限失败, 请检查您的网络");
				dismissProgressDialog();
			}

			@Override
			public void ServiceError(int errCode, String errMessage) {
				showMessage("设置发货权限失败" + "(" + errMessage + ")");
				dismissProgressDialog();
			}

			@Override
			public void Success(CreateShipmentPermissionOutput objectOutPut, ArrayList<String> messages) {
				dismissProgressDialog();
				getShipmentPermissions();
			}
		});


	}

	/**
	 * Removes one user's shipment permission for this order, then reloads the permission list;
	 * errors show a toast and change nothing locally.
	 */
	protected void deleteShipmentPermissions(YASUserInfoWithHXUser yasUserInfoWithHXUser) {
		showProgressDialogWithMessage("正在设置发货权限...");

		DeleteShipmentPermissionInput input = new DeleteShipmentPermissionInput();
		input.setUserId(yasUserInfoWithHXUser.getYasUserId());
		input.setOrderId(order.getId());
		DeleteShipmentPermissionApiProxy proxy = new DeleteShipmentPermissionApiProxy();
		proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(),input, new IOnProxyListener<DeleteShipmentPermissionOutput>() {
			@Override
			public void NetError(int statusCode, String errMessage) {
				showMessage("设置发货权限失败, 请检查您的网络");
				dismissProgressDialog();
			}

			@Override
			public void ServiceError(int errCode, String errMessage) {
				showMessage("设置发货权限失败" + "(" + errMessage + ")");
				dismissProgressDialog();
			}

			@Override
			public void Success(DeleteShipmentPermissionOutput objectOutPut, ArrayList<String> messages) {
				dismissProgressDialog();
				getShipmentPermissions();
			}
		});

	}

	/**
	 * Loads the order's shipment permissions and maps them onto local user records. Only users
	 * present in the local database are shown; a permission whose user id matches no local record
	 * does not appear.
	 */
	protected void getShipmentPermissions() {
		Log.e("aa","getShipmentPermissions()");
		GetShipmentPermissionsInput input = new GetShipmentPermissionsInput();
		input.setOrderId(order.getId());
		GetShipmentPermissionsApiProxy proxy = new GetShipmentPermissionsApiProxy();
		proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<GetShipmentPermissionsOutput>() {
			@Override
			public void NetError(int statusCode, String errMessage) {
				dismissProgressDialog();
				showMessage("获取发货授权失败, 请检查您的网络");
			}

			@Override
			public void ServiceError(int errCode, String errMessage) {
				dismissProgressDialog();
				showMessage("获取发货授权失败" + "(" + errMessage + ")");
			}

			@Override
			public void Success(GetShipmentPermissionsOutput objectOutPut, ArrayList<String> messages) {
				dismissProgressDialog();
				// The list is emptied before the null check, so a null output leaves no users in
				// it.
				shipmentUserList.clear();

				if(objectOutPut != null){
					ArrayList<YASUserInfoWithHXUser> yasUserList = YASDBHelper.getYasUsers(GroupDetailsActivity.this);
					// Checks each local user against every returned permission by user id; a user
					// matching one or more permissions is added once.
					for (int i=0; i<yasUserList.size(); i++){
						YASUserInfoWithHXUser selectedUser = yasUserList.get(i);
						boolean exist = false;
						for (ShipmentPermissionDto shipmentPermission : objectOutPut.getShipmentPermissions()) {
							if(shipmentPermission.getUserId() == selectedUser.getYasUserId()){
								exist = true;
							}
						}
						if(exist){
							shipmentUserList.add(yasUserList.get(i));
						}
					}
					//刷新发货授权gridview
					shipmentAdapter.isInDeleteMode = false;
					Log.e("notifyDataSetChanged","notifyDataSetChanged");
					shipmentAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	//获取群最新信息
	protected void updateGroup(){
		new Thread(new Runnable() {
			public void run() {
				try {
					// 获取群聊信息（群成员）
					EMGroup returnGroup = EMGroupManager.getInstance().getGroupFromServer(groupId);
					// 保存最新的群成员到本地
					EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);
					runOnUiThread(new Runnable() {
						public void run() {
							loadingPB.setVisibility(View.INVISIBLE);
							refreshMembers();

							// 显示或隐藏“退出群聊”按钮
							if (!EMChatManager.getInstance().getCurrentUser().equals(group.getOwner()) && !keyUser) {
                                exitBtn.setVisibility(View.VISIBLE);
							}else {
                                exitBtn.setVisibility(View.GONE);
                            }

							EMLog.d(TAG,"group msg is blocked:" + group.getMsgBlocked());
							// Exactly one of the two switch images is visible, and onClick reads
							// that to decide whether to block or unblock.
							if (group.isMsgBlocked()) {
								iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
								iv_switch_unblock_groupmsg.setVisibility(View.INVISIBLE);
							} else {
								iv_switch_block_groupmsg.setVisibility(View.INVISIBLE);
								iv_switch_unblock_groupmsg.setVisibility(View.VISIBLE);
							}
						}
					});

				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							loadingPB.setVisibility(View.INVISIBLE);
						}
					});
                }
			}
		}).start();
	}

    /**
     * Posts the given HX names to the user service, stores each returned profile locally and links
     * every returned user except the current one to the order. If the request body cannot be
     * built, the request fails, the answer says not successful, or the answer cannot be parsed,
     * every given name is removed from the chat group again.
     */
    private void getYasUserByHXGroupUserName(final List<String> userNames){
        JSONObject params = null;
        try {
            params = FormatHttpParamsHelper.formatGetYasUserByHXGroupUserNameParams(userNames);
        } catch (JSONException e) {
            // One removal thread is started per name, each one rebuilding the grid when it ends.
            dismissProgressDialog();
            for (String name : userNames) removeMember(name);
            showMessage("添加成员失败");
            e.printStackTrace();
        }
		Log.e("params",params.toString());
        JsonRequest request = VolleyHelper.sharedRequestQueue().createRequest(
                Request.Method.POST,
                YASApplication.getInstance().getBaseUrl() + RequestConstant.YAS_GET_USERS,
                new Response.Listener<JSONObject>() {
                    @Override
					public void onResponse(JSONObject response) {
						Log.e("onResponse",response.toString());
                        try {
                            // "result" and "items" are read before success is checked, so an
                            // answer without them takes the JSONException path and is rolled back.
                            boolean success = response.getBoolean("success");
                            JSONObject result = response.getJSONObject("result");
                            JSONArray items = result.getJSONArray("items");
                            if(success){
                                String userName = YASApplication.getInstance().getUserName();
                                for(int i = 0;i < items.length();i++) {
                                    JSONObject itemObject = items.getJSONObject(i);
                                    YASUserInfoWithHXUser userInfo = new YASUserInfoWithHXUser();
                                    // Missing string fields come back as an empty string.
                                    String userName1 = Utils.getSafeString(itemObject, "userName", "");
                                    String name = Utils.getSafeString(itemObject, "name", "");
                                    String hxUserName1 = Utils.getSafeString(itemObject, "hxUserName", "");
                                    String nickName = Utils.getSafeString(itemObject, "nickName", "");
                                    String gender = Utils.getSafeString(itemObject, "gender", "");
                                    String company = Utils.getSafeString(itemObject, "company", "");
                                    String title = Utils.getSafeString(itemObject, "title", "");
                                    String phoneNumber = Utils.getSafeString(itemObject, "phoneNumber", "");
                                    String signature = Utils.getSafeString(itemObject, "signature", "");
                                    String avatarFilePath = Utils.getSafeString(itemObject, "avatarFilePath", "");
                                    // A missing "isSiteService" throws, which rolls back every
                                    // name in the batch.
                                    boolean isSiteService = itemObject.getBoolean("isSiteService");
                                    int yasUserId = Utils.getSafeInt(itemObject, "id", 0);
                                    if (userName1 != null) {
                                        userInfo.setYasUserName(userName1);
                                    }
                                    if (name != null){
                                        userInfo.setYasName(name);
                                    }
                                    if (hxUserName1 != null){
                                        userInfo.setHxUserName(hxUserName1);
                                    }
                                    if (nickName != null){
                                        userInfo.setNickName(nickName);
                                    }
                                    if (gender != null){
                                        userInfo.setGender(gender);
                                    }
                                    if (company != null){
                                        userInfo.setCompany(company);
                                    }
                                    if (title != null){
                                        userInfo.setTitle(title);
                                    }
                                    if (phoneNumber != null){
                                        userInfo.setPhoneNumer(phoneNumber);
                                    }
                                    if (signature != null){
                                        userInfo.setSignature(signature);
                                    }
                                    if (avatarFilePath != null){
                                        userInfo.setAvatarFilePath(avatarFilePath);
                                    }
                                    userInfo.setYasUserId(yasUserId);
                                    userInfo.setIsVendor(isSiteService);
                                    // The profile is saved before linking, so the member grid can
                                    // find the user's local record as soon as it redraws.
                                    YASDBHelper.updateYASUSer(getApplicationContext(), userInfo);
                                    // The current user is never linked. A failed link removes
                                    // that user (HX name without "=") from the group again.
                                    if(!userInfo.getHxUserName().equalsIgnoreCase(userName + "=")){
                                        associateUserWithOrder(userInfo,hxUserName1.substring(0, hxUserName1.length() - 1));
                                    }
                                }
                            }else{
                                // A response with success false removes every requested name, not
                                // just the ones that failed.
                                String errMsg = response.getJSONObject("error").getString("message");
								Log.e("errMsg",errMsg);
                                for (String name : userNames) removeMember(name);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        dismissProgressDialog();
                                        showMessage("添加成员失败");
                                        loadingPB.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        } catch (JSONException e) {
							Log.e("error",e.toString());
                            for (String name : userNames) removeMember(name);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showMessage("添加成员失败");
                                    dismissProgressDialog();
                                    loadingPB.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
					public void onErrorResponse(VolleyError error) {
						Log.e("volleyError",error.toString());
                        for (String name : userNames) removeMember(name);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissProgressDialog();
                                showMessage("添加成员失败");
                                loadingPB.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }, params.toString(), null);

        // The request is queued under the tag "GetUsers".
        VolleyHelper.sharedRequestQueue().addToRequestQueue(request, "GetUsers");
    }

    /**
     * Both back paths set RESULT_OK before finishing, so the caller always sees a success result
     * when the user leaves this screen.
     */
    @Override
    public void back(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handle so it never points to a destroyed activity.
		instance = null;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves the same as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the shared progress dialog with the given text. If it is already added, only the text
     * changes, so calls in a row such as add and then link do not stack dialogs.
     */
    private void showProgressDialogWithMessage(String message) {
        if(progressDialog == null){
            progressDialog = new YASProgressDialog();
        }
        progressDialog.setMessage(message);
        if(!progressDialog.isAdded()){
            progressDialog.show(getSupportFragmentManager(), "GroupDetailActivity");
        }
    }

    /**
     * Safe to call when no dialog was ever created; many failure paths call it without knowing if
     * one is showing.
     */
    private void dismissProgressDialog(){
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Short toast with the activity as context; used for status and error messages across the
     * screen.
     */
    private void showMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
