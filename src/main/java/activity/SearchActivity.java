/*
 * Lets the user search goods by typed text, by one of four hot-search labels or by a saved history
 * entry, each opening StoreSearchActivity with the query under "name" and "flags" set to "1".
 * History is one JSON string in a private SharedPreferences file, read by getHistoryRecord,
 * written by SaveHistoryRecord and wiped by HistoryDelete through the two constants below. Typed
 * queries are saved before leaving, newest first and at most ten, while hot-search and history
 * taps are not saved. The shown list is loaded in initData and reloaded only after a delete.
 */
package activity;

import adapter.SearchAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.BiuEditText;
import view.MyToast;

public class SearchActivity extends BaseActivity {
    /**
     * 热搜1
     */
    private TextView rs1;
    /**
     * 热搜2
     */
    private TextView rs2;
    /**
     * 热搜3
     */
    private TextView rs3;
    /**
     * 热搜4
     */
    private TextView rs4;
    /**
     * 返回
     */
    private TextView search_fh;
    /**
     * 搜索框
     */
    private BiuEditText search_text;
    /**
     * 查询
     */
    private TextView search_change;
    /**
     * 历史记录删除
     */
    private TextView history_delete;
    /**
     * 历史记录listview
     */
    private ListView search_history;
    /**
     * The adapter and list are replaced together after a delete; the item click reads list by
     * position, so both must refer to the same data.
     */
    private SearchAdapter adapter;
    /**
     * Newest-first copy of the stored history as loaded; searches saved during this visit do not
     * appear here until the list is loaded again.
     */
    private List<String> list;

    /**
     * 保存历史记录的名字
     */
    public static final String SAVEHISTORYRECORD = "savehistoryrecord";
    /**
     * 保存历史记录的key
     */
    public static final String SAVEHISTORYRECORD_KEY = "SaveHistoryRecord_key";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initTopbar() {

    }

    @Override
    protected void initControl() {
        rs1 = (TextView) findViewById(R.id.rs1);
        rs2 = (TextView) findViewById(R.id.rs2);
        rs3 = (TextView) findViewById(R.id.rs3);
        rs4 = (TextView) findViewById(R.id.rs4);
        search_fh = (TextView) findViewById(R.id.search_fh);
        search_text = (BiuEditText) findViewById(R.id.search_text);
        search_change = (TextView) findViewById(R.id.search_change);
        history_delete = (TextView) findViewById(R.id.history_delete);
        search_history = (ListView) findViewById(R.id.search_history);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // History is read once here; a missing or unreadable record gives an empty list, never
        // null.
        list = getHistoryRecord(context);
        adapter = new SearchAdapter(list, context);
        search_history.setAdapter(adapter);
        Log.i("shadowX", "" + list);
    }

    @Override
    protected void setListener() {
        history_delete.setOnClickListener(this);
        search_fh.setOnClickListener(this);
        search_change.setOnClickListener(this);
        search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, StoreSearchActivity.class);
                // Tapping an entry also copies it into the search box but does not save it again,
                // so its place in the history does not change.
                intent.putExtra("name", list.get(position));
                search_text.setText(list.get(position));
                intent.putExtra("flags", "1");
                startActivity(intent);
                Constant.getON(context);
            }
        });
        rs1.setOnClickListener(this);
        rs2.setOnClickListener(this);
        rs3.setOnClickListener(this);
        rs4.setOnClickListener(this);
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the keyboard's search action or for a key-down event passed to the
                // editor, such as a hardware enter; for plain IME actions the event can be null,
                // hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Only the exact empty string is rejected; a query made of spaces is saved and
                    // searched as typed.
                    if (search_text.getText().toString().equals("")) {
                        MyToast.makeText(context, "请输入要搜索的商品名称");
                    } else {
                        Intent intent = new Intent();
                        SaveHistoryRecord(search_text.getText().toString(), context);
                        intent.setClass(context, StoreSearchActivity.class);
                        intent.putExtra("name", search_text.getText().toString());
                        intent.putExtra("flags", "1");
                        startActivity(intent);
                        Constant.getON(context);
                    }
                }
                // Returning true consumes every editor action, including those other than search,
                // so the keyboard's default handling never runs.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.search_fh://返回
                finish();
                Constant.getOFF(context);
                break;
            case R.id.search_change://查询
                // Follows the same path as the keyboard search: reject empty text, save it to
                // history, then open the results.
                if (search_text.getText().toString().equals("")) {
                    MyToast.makeText(context, "请输入要搜索的商品名称");
                } else {
                    SaveHistoryRecord(search_text.getText().toString(), context);
                    intent.setClass(context, StoreSearchActivity.class);
                    intent.putExtra("name", search_text.getText().toString());
                    intent.putExtra("flags", "1");
                    startActivity(intent);
                    Constant.getON(context);
                }

                break;
            // Hot-search labels send their displayed text as the query and are not added to
            // history.
            case R.id.rs1://热搜
                intent.setClass(context, StoreSearchActivity.class);
                intent.putExtra("name", rs1.getText().toString());
                intent.putExtra("flags", "1");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.rs2://热搜
                intent.setClass(context, StoreSearchActivity.class);
                intent.putExtra("name", rs2.getText().toString());
                intent.putExtra("flags", "1");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.rs3://热搜
                intent.setClass(context, StoreSearchActivity.class);
                intent.putExtra("name", rs3.getText().toString());
                intent.putExtra("flags", "1");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.rs4://热搜
                intent.setClass(context, StoreSearchActivity.class);
                intent.putExtra("name", rs4.getText().toString());
                intent.putExtra("flags", "1");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.history_delete://历史记录删除
                //清除key值删除所有数据
                HistoryDelete(context);
                // Reading again after the clear gives an empty list, and the adapter is rebuilt
                // around it so the screen and list stay in step.
                list = getHistoryRecord(context);
                adapter = new SearchAdapter(list, context);
                search_history.setAdapter(adapter);

                break;
            default:
                break;
        }
    }

    /**
     * 读取历史记录
     *
     * @param context
     * @return 返回值：保存的历史记录列表
     */
    public static List<String> getHistoryRecord(Context context) {
        // The result follows the stored order, newest first, and is empty when the key is missing
        // or holds an empty string.
        List<String> records = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(
                SAVEHISTORYRECORD, Context.MODE_PRIVATE);
        String sHistory = preferences.getString(
                SAVEHISTORYRECORD_KEY, "");
        if (sHistory != null && !sHistory.equals("")) {
            JSONObject jsonObject = null;
            try {
                // Malformed JSON or an entry without "history" throws; entries read before that
                // point are still returned, so a partly bad record gives a shorter list.
                jsonObject = new JSONObject(sHistory);
                JSONArray historys = jsonObject
                        .getJSONArray("historys");
                for (int i = 0; i < historys.length(); i++) {
                    records.add(historys.getJSONObject(i)
                            .getString("history"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return records;
    }

    /**
     * 清空历史记录 key
     */
    public static void HistoryDelete(Context context) {
        SharedPreferences mySharePreferences = context.getSharedPreferences(
                SAVEHISTORYRECORD, Context.MODE_APPEND);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        // clear() removes every key in the file, not only the history key; commit writes before
        // returning, so the read that follows sees the empty file.
        editor.clear();
        editor.commit();
    }

    /**
     * 保存历史记录，新记录放在最前，最多保留10条
     *
     * @param History 要保存的搜索内容
     * 保存的JSON形式：{"historys":[{"history":"装修不错，性价比高"},{"history":
     * "装修不错，性价比高"}]}
     */
    public static void SaveHistoryRecord(String History, Context context) {
        try {
            // The whole list is rebuilt and rewritten on every save; nothing is deduplicated, so
            // searching the same text twice stores it twice.
            List<String> saveIds = getHistoryRecord(context);
            // Three cases by current size; each writes the new entry first and then the older ones
            // in their stored order.
            if (saveIds.size() == 0) {
                JSONObject historyJSON = new JSONObject();
                JSONArray historyArray = new JSONArray();
                JSONObject oneHistory = new JSONObject();
                oneHistory.put("history", History);
                historyArray.put(oneHistory);
                historyJSON.put("historys", historyArray);
                SharedPreferences mySharePreferences = context
                        .getSharedPreferences(SAVEHISTORYRECORD,
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharePreferences.edit();
                editor.putString(
                        SAVEHISTORYRECORD_KEY, historyJSON.toString());
                editor.commit();
            } else if (saveIds.size() < 10 && saveIds.size() > 0) {
                JSONObject historyJSON = new JSONObject();
                JSONArray historyArray = new JSONArray();
                JSONObject oneHistory = new JSONObject();
                oneHistory.put("history", History);
                historyArray.put(oneHistory);
                for (int i = 0; i < saveIds.size(); i++) {
                    JSONObject oneHistoried = new JSONObject();
                    oneHistoried.put("history", saveIds.get(i));
                    historyArray.put(oneHistoried);
                }
                historyJSON.put("historys", historyArray);
                SharedPreferences mySharePreferences = context
                        .getSharedPreferences(SAVEHISTORYRECORD,
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharePreferences.edit();
                editor.putString(
                        SAVEHISTORYRECORD_KEY, historyJSON.toString());
                editor.commit();
            } else if (saveIds.size() >= 10) {
                // At ten or more, index 9 (the oldest of the first ten) is dropped before the new
                // entry is put first, e.g. stored [e1..e10] plus x gives [x, e1..e9], ten entries.
                saveIds.remove(9);
                JSONObject historyJSON = new JSONObject();
                JSONArray historyArray = new JSONArray();
                JSONObject oneHistory = new JSONObject();
                oneHistory.put("history", History);
                historyArray.put(oneHistory);
                for (int i = 0; i < saveIds.size(); i++) {
                    JSONObject oneHistoried = new JSONObject();
                    oneHistoried.put("history", saveIds.get(i));
                    historyArray.put(oneHistoried);
                }
                historyJSON.put("historys", historyArray);
                SharedPreferences mySharePreferences = context
                        .getSharedPreferences(SAVEHISTORYRECORD,
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharePreferences.edit();
                editor.putString(
                        SAVEHISTORYRECORD_KEY, historyJSON.toString());
                editor.commit();
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; the stored history is left unchanged, because the
            // write comes only after every put has succeeded.
            e.printStackTrace();
        }
    }
}
