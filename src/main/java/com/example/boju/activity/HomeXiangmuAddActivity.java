/*
 * Creates a new project record: the screen loads four pick lists from the server, lets the user
 * choose from them and fill in text and date fields, then posts everything in one request.
 * initData prefetches each list silently. Each fetch stores the server objects in a List and the
 * labels in a parallel String array with the same indices. Tapping a picker field opens a
 * single-choice dialog from that array, or refetches first if the array is null or empty. Choosing
 * an item writes its label into the field and copies its id or number into the value that
 * postXianmguAddRequest sends once no displayed field is empty.
 */
package com.example.boju.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.boju.R;
import com.example.boju.base.BaseActivity;
import com.example.boju.bean.LeaveType;
import com.example.boju.bean.XiangmuContractInfo;
import com.example.boju.bean.XinagmuBaojiaType;
import com.example.boju.retrofitclient.BaseSubscriber;
import com.example.boju.retrofitclient.ExceptionHandle;
import com.example.boju.retrofitclient.HttpResponse;
import com.example.boju.retrofitclient.RetrofitClient;
import com.example.boju.utils.DialogHelp;
import com.example.boju.utils.StringUtil;
import com.example.boju.widget.CustomDatePicker;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeXiangmuAddActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_name)
    TextView tv_common_title_name;
    @BindView(R.id.tv_offer_type)
    TextView tv_offer_type;
    @BindView(R.id.tv_customer_type)
    TextView tv_customer_type;
    @BindView(R.id.tv_xiangmu_type)
    TextView tv_xiangmu_type;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_contract)
    TextView tv_contract;

    /**
     * Dialog labels, filled only by the matching get...Rquest success callback. Entry i is the
     * label of element i in the list of the same kind, so a dialog's selected index can be used
     * directly on that list. Each array stays null until its first successful fetch.
     */
    String[] baojiaTypeArrays;
    String[] customerTypeArrays;
    String[] xiangmuTypeArrays;
    String[] contractTypeArrays;

    /**
     * Server objects behind the labels. On a successful fetch each list is replaced wholesale by
     * the response data rather than appended to.
     */
    List<XinagmuBaojiaType> baojiaTypeList = new ArrayList<>();
    List<XinagmuBaojiaType> customerTypeList = new ArrayList<>();
    List<LeaveType> xiangmuTypeList = new ArrayList<>();
    List<XiangmuContractInfo> contractTypeList = new ArrayList<>();


    /**
     * Values sent on submit. They change only when the user picks an item in a dialog, so they
     * keep their defaults (0, or null for contract_no) until then.
     */
    int offer_id;
    int customer_id;
    int category_id;
    String contract_no;

    /**
     * Row checked when each dialog opens, so the dialog reopens on the last choice. These start at
     * 0 and are not reset when a list is refetched.
     */
    int selectedbaojiaPosition=0;
    int selectedcustomerTypePosition=0;
    int selectedxiangmuTypePosition=0;
    int selectedcontractTypePosition=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_xiangmu_add;
    }

    @Override
    public void initView() {
        super.initView();
        tv_common_title_name.setText("发布新的项目");
    }

    /**
     * Prefetches all four lists with isShow false, so no wait dialog appears and no picker opens
     * when the data arrives. The four requests are independent and may finish in any order.
     */
    @Override
    public void initData() {
        super.initData();
        getBaojiaCategoryRquest(false);
        getCustomerCategoryRquest(false);
        getXiangmuCategoryRquest(false);
        getContractCategoryRquest(false);
    }

    @Override
    @OnClick({R.id.common_iv_back,R.id.tv_offer_type,R.id.tv_customer_type,R.id.tv_xiangmu_type,R.id.tv_start_time,R.id.tv_end_time,R.id.tv_contract,R.id.btn_sure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.common_iv_back:
                finish();
                break;
            case R.id.tv_offer_type:
                // Every picker case follows the same rule: if the cached array has entries, show
                // the dialog; otherwise refetch with isShow true so the dialog opens once the data
                // arrives. For example, if the prefetch failed or returned an empty list, the tap
                // sends a new request instead of opening an empty dialog.
                if (baojiaTypeArrays!=null&&baojiaTypeArrays.length>0){
                    showBaojiaTypeDialog();
                }else {
                    getBaojiaCategoryRquest(true);
                }
                break;
            case R.id.tv_customer_type:
                if (customerTypeArrays!=null&&customerTypeArrays.length>0){
                    showCustomerTypeDialog();
                }else {
                    getCustomerCategoryRquest(true);
                }
                break;
            case R.id.tv_xiangmu_type:
                if (xiangmuTypeArrays!=null&&xiangmuTypeArrays.length>0){
                    showXiangmuTypeDialog();
                }else {
                    getXiangmuCategoryRquest(true);
                }
                break;
            // Both date fields share one picker field. It is rebuilt on every tap so that its
            // result handler writes into whichever TextView was tapped, and initDatePicker has
            // just set currentDate to today before show uses it.
            case R.id.tv_start_time:
                initDatePicker(tv_start_time);
                customDatePicker.show(currentDate);
                break;
            case R.id.tv_end_time:
                initDatePicker(tv_end_time);
                customDatePicker.show(currentDate);
                break;
            case R.id.tv_contract:
                if (contractTypeArrays!=null&&contractTypeArrays.length>0){
                    showContractTypeDialog();
                }else {
                    getContractCategoryRquest(true);
                }
                break;
            case R.id.btn_sure:
                postXianmguAddRequest();
                break;
        }
    }

    //项目报价选择弹框
    public void showBaojiaTypeDialog() {
        // which is the tapped row. Because baojiaTypeArrays was built from baojiaTypeList in
        // order, the same index picks the matching object, whose id becomes offer_id. Calling
        // dismiss inside the listener closes the dialog on the first tap, with no separate confirm
        // step.
        DialogHelp.getSingleChoiceDialog(this, "选择项目报价", baojiaTypeArrays, selectedbaojiaPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedbaojiaPosition = which;
                tv_offer_type.setText(baojiaTypeArrays[which]);
                offer_id = baojiaTypeList.get(selectedbaojiaPosition).getId();
                dialog.dismiss();
            }
        }).show();
    }

    //客户类型选择弹框
    public void showCustomerTypeDialog() {
        // Same flow as the quote dialog. The row shows name and company combined, while
        // customer_id takes the id from the matching list entry.
        DialogHelp.getSingleChoiceDialog(this, "选择项目客户", customerTypeArrays, selectedcustomerTypePosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedcustomerTypePosition = which;
                tv_customer_type.setText(customerTypeArrays[which]);
                customer_id = customerTypeList.get(selectedcustomerTypePosition).getId();
                dialog.dismiss();
            }
        }).show();
    }

    //项目类型选择弹框
    public void showXiangmuTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择项目类型", xiangmuTypeArrays, selectedxiangmuTypePosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedxiangmuTypePosition = which;
                tv_xiangmu_type.setText(xiangmuTypeArrays[which]);
                // The project type stores getCategory_id rather than getId, because this list
                // holds LeaveType objects.
                category_id = xiangmuTypeList.get(selectedxiangmuTypePosition).getCategory_id();
                dialog.dismiss();
            }
        }).show();
    }

    //合同类型选择弹框
    public void showContractTypeDialog() {
        DialogHelp.getSingleChoiceDialog(this, "选择合同", contractTypeArrays, selectedcontractTypePosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedcontractTypePosition = which;
                tv_contract.setText(contractTypeArrays[which]);
                // For contracts the submitted value is the contract number string, not a numeric
                // id, and it stays null until a contract is chosen.
                contract_no = contractTypeList.get(selectedcontractTypePosition).getContract_no();
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Date part, before the space, of either today or the last picked time. It is passed to the
     * picker as its starting value.
     */
    String currentDate;//当前选择的日期
    private CustomDatePicker customDatePicker;
    /**
     * Builds a picker that runs from the fixed lower bound in the code up to the current minute.
     * The pattern makes now a date, one space, then hours:minutes, so split(" ")[0] keeps only the
     * date. The handler captures the textView parameter, which is why each tap needs its own
     * rebuild.
     */
    private void initDatePicker(TextView textView) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // Resetting currentDate here means the picker always opens on today, even if the field
        // already holds an earlier choice.
        currentDate = now.split(" ")[0];
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns a date and time, but only the date part is written. As a
                // result, start_time and end_time are submitted as dates without times.
                currentDate = time.split(" ")[0];
                textView.setText(currentDate);
            }
        }, "2010-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }




    /**
     * Fetches the quote options. The subscription is made before showWaitDialog, and both
     * callbacks call hideWaitDialog whether or not isShow was true. A reply with code "0" rebuilds
     * the list and labels. Any other code shows the server's msg, and a transport error shows the
     * exception message; in both failure cases the previous list and array are left unchanged.
     */
    private void getBaojiaCategoryRquest(boolean isShow) {
        RetrofitClient.getInstance().postMapGetXiangmuBaojiaCategory(new BaseSubscriber<HttpResponse<List<XinagmuBaojiaType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(HomeXiangmuAddActivity.this, responeThrowable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<XinagmuBaojiaType>> httpResponse) {
                hideWaitDialog();
                // Logs the whole reply as JSON every time one arrives.
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    baojiaTypeList = httpResponse.getData();
                    // The array is sized from the returned list. An empty list gives a zero-length
                    // array, which makes the next tap refetch instead of opening the dialog.
                    baojiaTypeArrays = new String[baojiaTypeList.size()];
                    for (int i = 0; i < baojiaTypeList.size(); i++) {
                        baojiaTypeArrays[i] = baojiaTypeList.get(i).getTitle();
                    }
                    // Only a fetch triggered by a tap opens the dialog; the prefetches just fill
                    // the cache.
                    if (isShow){
                        showBaojiaTypeDialog();
                    }
                } else {
                    Toast.makeText(HomeXiangmuAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isShow){
            showWaitDialog();
        }
    }

    /**
     * Same pattern as the quote fetch, for the customer list.
     */
    private void getCustomerCategoryRquest(boolean isShow) {
        RetrofitClient.getInstance().postMapGetCustomerCategory(new BaseSubscriber<HttpResponse<List<XinagmuBaojiaType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(HomeXiangmuAddActivity.this, responeThrowable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<XinagmuBaojiaType>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    customerTypeList = httpResponse.getData();
                    customerTypeArrays = new String[customerTypeList.size()];
                    for (int i = 0; i < customerTypeList.size(); i++) {
                        // Each label takes the form name(company); for an entry with name A and
                        // company B, the row reads A(B).
                        customerTypeArrays[i] = customerTypeList.get(i).getName() + "(" + customerTypeList.get(i).getCompany() + ")";
                    }
                    if (isShow){
                        showCustomerTypeDialog();
                    }
                } else {
                    Toast.makeText(HomeXiangmuAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isShow){
            showWaitDialog();
        }
    }

    /**
     * Same pattern as the quote fetch, using category titles as labels.
     */
    private void getXiangmuCategoryRquest(boolean isShow) {
        RetrofitClient.getInstance().postMapGetXiangmuCategory(new BaseSubscriber<HttpResponse<List<LeaveType>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(HomeXiangmuAddActivity.this, responeThrowable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<LeaveType>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    xiangmuTypeList = httpResponse.getData();
                    xiangmuTypeArrays = new String[xiangmuTypeList.size()];
                    for (int i = 0; i < xiangmuTypeList.size(); i++) {
                        xiangmuTypeArrays[i] = xiangmuTypeList.get(i).getCategory_title();
                    }
                    if (isShow){
                        showXiangmuTypeDialog();
                    }
                } else {
                    Toast.makeText(HomeXiangmuAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isShow){
            showWaitDialog();
        }
    }

    /**
     * Same pattern as the quote fetch, using contract titles as labels.
     */
    private void getContractCategoryRquest(boolean isShow) {
        RetrofitClient.getInstance().postMapGetContractCategory(new BaseSubscriber<HttpResponse<List<XiangmuContractInfo>>>() {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                hideWaitDialog();
                Toast.makeText(HomeXiangmuAddActivity.this, responeThrowable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResponse<List<XiangmuContractInfo>> httpResponse) {
                hideWaitDialog();
                Log.i("onNext", new Gson().toJson(httpResponse));
                if (httpResponse.getCode().equals("0")) {
                    contractTypeList = httpResponse.getData();
                    contractTypeArrays = new String[contractTypeList.size()];
                    for (int i = 0; i < contractTypeList.size(); i++) {
                        contractTypeArrays[i] = contractTypeList.get(i).getContract_title();
                    }
                    if (isShow){
                        showContractTypeDialog();
                    }
                } else {
                    Toast.makeText(HomeXiangmuAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (isShow){
            showWaitDialog();
        }
    }
//项目发布
    private void postXianmguAddRequest() {
        String offer = tv_offer_type.getText().toString();
        String customer = tv_customer_type.getText().toString();
        String xiangmu_type = tv_xiangmu_type.getText().toString();
        String title = et_title.getText().toString();
        String amount = et_amount.getText().toString();
        String start_time = tv_start_time.getText().toString();
        String end_time = tv_end_time.getText().toString();
        String content = et_content.getText().toString();
        String contract = tv_contract.getText().toString();
        // Validation reads the displayed strings, not the stored ids. The checks run in form order
        // and stop at the first empty field, showing one toast. Here the picker labels are set
        // only by the dialogs, at the same moment as their ids, so a non-empty label means its id
        // was set by that choice.
        if (StringUtil.isEmpty(offer)){
            Toast.makeText(this, "请选择项目报价", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(customer)){
            Toast.makeText(this, "请选择客户", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(xiangmu_type)){
            Toast.makeText(this, "请选择项目类型", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(title)){
            Toast.makeText(this, "请输入项目标题", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(amount)){
            Toast.makeText(this, "请输入项目金额", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(start_time)){
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(end_time)){
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(content)){
            Toast.makeText(this, "请输入项目内容", Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(contract)){
            Toast.makeText(this, "请选择合同", Toast.LENGTH_SHORT).show();
        }else {
            // amount is passed as the raw typed text with no parsing, and the dates as the
            // date-only strings written by the pickers. The three ids and contract_no come from
            // the dialog selections, not from the label text.
            RetrofitClient.getInstance().postXiangmuAdd(offer_id, customer_id, category_id, title,  amount, start_time, end_time, content, contract_no, new BaseSubscriber<HttpResponse>() {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    hideWaitDialog();
                    Toast.makeText(HomeXiangmuAddActivity.this, responeThrowable.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(HttpResponse httpResponse) {
                    hideWaitDialog();
                    Log.i("onNext", new Gson().toJson(httpResponse));
                    // Code "0" means success: a toast is shown and the screen closes. Any other
                    // code leaves the form filled so the user can resubmit.
                    if (httpResponse.getCode().equals("0")) {
                        Toast.makeText(HomeXiangmuAddActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(HomeXiangmuAddActivity.this, httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The wait dialog appears only when a request is actually sent, never on a validation
            // failure, and each callback hides it when the reply or error arrives.
            showWaitDialog();
        }
    }

}
