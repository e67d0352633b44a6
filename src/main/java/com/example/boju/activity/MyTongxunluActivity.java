/*
 * Shows a contact directory grouped by department in an expandable list, plus a keyword search
 * whose results appear in a separate panel. initView reads the launch mode and requests the
 * department list through RetrofitClient. It also wires the search box: a successful load builds
 * the expandable list in initAdapter, and a keyboard search calls getSearchUserListRquest, which
 * rebuilds the result list in initSearchUserAdapter. Tapping a user either opens
 * MyTongxunluDetailsActivity with that user, or, in pick mode, returns the user's name and id to
 * the caller and closes.
 */
package com.example.boju.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.adapter.TongxunExpandListAdapter;
import com.example.boju.adapter.TongxunluSearchRclAdapter;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.TongxunluInfo;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.StringUtil;
import com.example.boju.widget.EditTextClearable;
import com.example.boju.widget.empty.EmptyLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyTongxunluActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.expanded_list)
    ExpandableListView expanded_list;
    @BindView(R.id.rcl_search)
    RecyclerView rcl_search;
    @BindView(R.id.et_keywords)
    EditTextClearable et_keywords;
    @BindView(R.id.empty_search)
    EmptyLayout empty_search;
    @BindView(R.id.fl_search)
    View fl_search;

    /**
     * Null until the first successful load, then replaced by each one; the expandable adapter and
     * the child click handler both index into it.
     */
    List<TongxunluInfo> tongxunluInfoList;
    /**
     * Starts empty and is replaced by each successful search, so the search item clicks always
     * index the latest results.
     */
    List<TongxunluInfo.DepartmentUsersBean> departmentUsersBeanList = new ArrayList<>();

    TongxunluSearchRclAdapter tongxunluSearchRclAdapter;

    /**
     * Launch mode from the intent; "gongzuo" or "emailReply" turns a user tap into pick-and-return
     * instead of opening details.
     */
    String type;
    /**
     * Last submitted search text, which getSearchUserListRquest sends.
     */
    String keywords;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_tongxunlu;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("通讯录");
        type = getIntent().getStringExtra("type");
        // Tapping the empty layout loads the department list again.
        empty_search.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserListRquest();
            }
        });
        // Initial load on entry; later loads only come from tapping the empty layout.
        getUserListRquest();
        et_keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides the results panel and reveals the department list again;
                // typing alone never shows the panel, only a search action does.
                if (StringUtil.isEmpty(s.toString())) {
                    fl_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; for any other action it returns
                // false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
                    keywords = et_keywords.getText().toString();
                    if (StringUtil.isEmpty(keywords)) {
                        Toast.makeText(MyTongxunluActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        fl_search.setVisibility(View.VISIBLE);
                        getSearchUserListRquest();
                    }
                    // Returning true consumes the search action, including the empty-input case
                    // that only shows a toast.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.common_iv_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_iv_back:
                this.finish();
                break;
        }
    }

    private void initAdapter() {
        TongxunExpandListAdapter expandListAdapter = new TongxunExpandListAdapter(MyTongxunluActivity.this, tongxunluInfoList);
        expanded_list.setAdapter(expandListAdapter);
        // Every group starts expanded; for example, 3 departments expand groups 0, 1 and 2.
        for (int i = 0; i < tongxunluInfoList.size(); i++) {
            expanded_list.expandGroup(i);
        }
        expanded_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the group click stops the list from collapsing a department, so all
                // users stay visible.
                return true;
            }
        });
        expanded_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // The group and child positions map straight onto tongxunluInfoList and each
                // department's user list, which the adapter was built from.
                TongxunluInfo.DepartmentUsersBean departmentUsersBean = tongxunluInfoList.get(groupPosition).getDepartment_users().get(childPosition);
                if (!StringUtil.isEmpty(type) && (type.equals("gongzuo") || type.equals("emailReply"))) {
                    Intent intent = new Intent();
                    intent.putExtra("send_user", departmentUsersBean.getUser_realname());
                    intent.putExtra("send_user_id", departmentUsersBean.getUser_id());
                    // Pick mode hands back result code 200 with the extras "send_user" and
                    // "send_user_id", then closes.
                    setResult(200, intent);
                    finish();
                } else {
                    Intent intent = new Intent(MyTongxunluActivity.this, MyTongxunluDetailsActivity.class);
                    // The user object goes to the details screen under the key that
                    // MyTongxunluDetailsActivity reads back as a Serializable.
                    intent.putExtra("departmentUsersBean", departmentUsersBean);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    private void getUserListRquest() {
        // 2: loading state
        empty_search.setErrorType(EmptyLayout.NETWORK_LOADING);
        RetrofitClient.getInstance().postMapGetUserList(untilDestroy(new BaseSubscriber<HttpResponse<List<TongxunluInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // 1: error state
                empty_search.setErrorType(EmptyLayout.NETWORK_ERROR);
                Toast.makeText(MyTongxunluActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<TongxunluInfo>> httpResponse) {
                // 4: hide the empty layout
                empty_search.setErrorType(EmptyLayout.HIDE_LAYOUT);
                Log.i("onNext", new Gson().toJson(httpResponse));
                // Code "0" means success; any other code only shows the server's message, and the
                // current list stays as it was.
                if (httpResponse.getCode().equals("0")) {
                    tongxunluInfoList = httpResponse.getData();
                    // The adapter is built even when the list is empty; the no-data state is then
                    // laid over it.
                    initAdapter();
                    if (tongxunluInfoList.size() <= 0) {
                        // 3: no data state
                        empty_search.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    Toast.makeText(MyTongxunluActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    private void initSearchUserAdapter() {
        rcl_search.setLayoutManager(new LinearLayoutManager(this));
        // A new layout manager and adapter are set on every search, so the adapter always wraps
        // the newest list object.
        tongxunluSearchRclAdapter = new TongxunluSearchRclAdapter(this, departmentUsersBeanList);
        rcl_search.setAdapter(tongxunluSearchRclAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shap_recycleview_divider_thin));
        // The divider is added by the first search only, so later searches do not stack it.
        if (rcl_search.getItemDecorationCount() == 0) {
            rcl_search.addItemDecoration(dividerItemDecoration);
        }
        tongxunluSearchRclAdapter.setOnViewClickListener(new TongxunluSearchRclAdapter.OnViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                Intent intent = new Intent(MyTongxunluActivity.this, MyTongxunluDetailsActivity.class);
                // The field is read at click time, so a position always refers to the current
                // search results.
                intent.putExtra("departmentUsersBean", departmentUsersBeanList.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongViewClick(View view, int position) {

            }
        });
    }

    private void getSearchUserListRquest() {
        // Sends the stored keywords rather than re-reading the text box.
        RetrofitClient.getInstance().postMapSearchUserList(keywords, untilDestroy(new BaseSubscriber<HttpResponse<List<TongxunluInfo.DepartmentUsersBean>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // The wait dialog is dismissed on both the error and the success path.
                hideWaitDialog();
                Toast.makeText(MyTongxunluActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<TongxunluInfo.DepartmentUsersBean>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    // The list is replaced rather than merged, so each search shows only its own
                    // results.
                    departmentUsersBeanList = httpResponse.getData();
                    initSearchUserAdapter();
                } else {
                    Toast.makeText(MyTongxunluActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
        // The wait dialog is shown after the request is issued; each callback dismisses it.
        showWaitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
