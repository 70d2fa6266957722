/*
 * Turns JSON response text from the server into the app's info objects with org.json, using one
 * static method per kind of data. A response is an envelope whose resultCode, resultMessage,
 * resultCount and resultData keys are read by the small getters at the top. The larger parsers
 * either take the raw string and pull out resultData through getResultData or getResultArrayData,
 * or take a JSONObject or JSONArray the caller has already extracted. Nested arrays go to helper
 * parsers such as getSpecsData, getReplyList or getChildsData. No state is kept between calls, and
 * most methods catch JSONException, print it and return whatever was filled in before the failure.
 */
package http;

import android.content.Context;
import android.util.Log;

import info.AlipayGaiInfo;
import info.BrowseRecordInfo;
import info.CartPageInfo;
import info.ChatDataInfo;
import info.ChatDetailsInfo;
import info.ChatInfo;
import info.CollectCommodityInfo;
import info.CommentInfo;
import info.CouponInfo;
import info.ExerciseInfo;
import info.GoodsChassData;
import info.GoodsInfo;
import info.GoodsSearchInfo;
import info.HomeAdInfo;
import info.HomeAdInfo2;
import info.HomeAdInfo3;
import info.HomeInfo;
import info.HtmlInfo;
import info.ImageTitleInfo;
import info.Industries;
import info.InstallData;
import info.InstallInfo;
import info.IntegralInfo;
import info.InvitationReplyInfo;
import info.JobInfo;
import info.MyCollectGoodsInfo;
import info.MySiteInfo;
import info.MyWelletInfo;
import info.OrderGoodsInfo;
import info.OrderInfo;
import info.PaymentInfo;
import info.PriceList;
import info.RecruitInfo;
import info.RegionInfo;
import info.ResultCountInfo;
import info.ShopInfo;
import info.SpecsInfo;
import info.StatusInfo;
import info.StoreInfo;
import info.TechnologyOneInfo;
import info.UserInfo;
import info.xiuyixiuInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.MyToast;

/**
 * Holds only static methods and no fields, so every call is independent and returns a newly built
 * object or list.
 */
public class JSONOperataion {

    // 得到code
    public static String getResultCode(String json) {

        // "110" is both the fallback and the value getHttpMessage tests for. Text that cannot be
        // parsed, or a body without resultCode, is therefore reported the same way as a "110" sent
        // by the server.
        String resultCode = "110";
        try {
            // getString turns a numeric resultCode into text, so {"resultCode":200} yields "200";
            // a missing key throws and the fallback is kept.
            JSONObject objData = new JSONObject(json);
            resultCode = objData.getString("resultCode");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }
    // 得到retval
    public static String getRetval(String json) {

        // Unlike the other envelope getters, this one falls back to null, so callers must check
        // for null when retval is absent or the text is not a JSON object.
        String Retval=null;
        try {
            JSONObject objData = new JSONObject(json);
            Retval = objData.getString("retval");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Retval;
    }

    /**
     * Reads the top-level msg key, not resultMessage; on a parse failure or a missing key it
     * returns the same "110" text used as the resultCode fallback.
     */
    public static String getRetvalMsg(String json) {
        String msg = "110";
        try {
            JSONObject objData = new JSONObject(json);
            msg = objData.getString("msg");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }


    //	得到message
    public static String getResultMessage(String json) {
        // The fallback is an empty string, so getHttpMessage always passes a non-null message to
        // MyToast, even when resultMessage is missing.
        String resultMessage = "";
        try {
            JSONObject objData = new JSONObject(json);
            resultMessage = objData.getString("resultMessage");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMessage;
    }
    //得到resultCount的值
    public static ResultCountInfo getResultCount(String json) {
        // Always returns a non-null object. Fields are set one at a time, so a missing key leaves
        // that field and all later ones at their defaults while earlier ones keep their values.
        ResultCountInfo info = new ResultCountInfo();

        try {
            // resultCount must be a nested object; if it is missing or is not an object, the
            // exception comes before any setter and every field stays unset.
            JSONObject jsonCount =  new JSONObject(json).getJSONObject("resultCount");
            info.setLimit(jsonCount.getString("limit"));
            info.setCurr_page(jsonCount.getString("curr_page"));
            info.setPageper(jsonCount.getString("pageper"));
            info.setItem_count(jsonCount.getString("item_count"));
            // page_count is the only field read with getInt; a value such as "3" is accepted, but
            // non-numeric text throws and leaves page_count unset.
            info.setPage_count(jsonCount.getInt("page_count"));

        } catch ( JSONException  e) {
            e.printStackTrace();
        }
        return info;
    }

    // 得到data
    public static JSONObject getResultData(String json) {
        // Returns null when the text is not JSON, or when resultData is missing or is an array, so
        // any caller that chains a call on the result has to handle null.
        JSONObject object = null;
        try {
            JSONObject objData = new JSONObject(json);
            object = objData.getJSONObject("resultData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    // 得到data 数组
    public static JSONArray getResultArrayData(String json) {
        // Counterpart of getResultData for responses whose resultData is an array; it returns null
        // for the same kinds of failure.
        JSONArray object = null;
        try {
            JSONObject objData = new JSONObject(json);
            object = objData.getJSONArray("resultData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Turns each array element into a ShopInfo. Each element has its own try, so one missing any
     * of its six keys is skipped and the loop goes on. The array must not be null, because
     * json.length() is called on it directly.
     */
    public static List<ShopInfo> getData(JSONArray json) {
        List<ShopInfo> list = new ArrayList<ShopInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                ShopInfo info = new ShopInfo();
                JSONObject object = json.getJSONObject(i);
                info.setGoods_count(object.getString("goods_count"));
                // Each value is read a second time only to log it; the logging adds no data to the
                // result.
                Log.i("shadowX",object.getString("goods_count"));
                info.setStore_id(object.getString("store_id"));
                Log.i("shadowX",object.getString("store_id"));
                info.setStore_logo(object.getString("store_logo"));
                Log.i("shadowX",object.getString("store_logo"));
                info.setCredit_value(object.getString("credit_value"));
                Log.i("shadowX",object.getString("credit_value"));
                info.setScope(object.getString("scope"));
                Log.i("shadowX",object.getString("scope"));
                info.setStore_name(object.getString("store_name"));
                Log.i("shadowX",object.getString("store_name"));
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static UserInfo getUser(JSONObject data) {
        // Fills a UserInfo from a data object the caller has already extracted. A missing key
        // stops the reads at that field, leaving it and the later fields unset, and the partly
        // filled object is still returned.
        UserInfo info = new UserInfo();

        try {
            info.setUser_name(data.getString("user_name"));
            info.setGender(data.getString("gender"));
            info.setPhone_mob(data.getString("phone_mob"));
            info.setPortrait(data.getString("portrait"));
            info.setReal_name(data.getString("real_name"));
            info.setCollect_goods(data.getString("collect_goods"));
            info.setCollect_store(data.getString("collect_store"));
            info.setHistory_goods(data.getString("history_goods"));
            info.setReg_time(data.getString("reg_time"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * Builds the address list; all ten keys must be present for an element to be added, otherwise
     * that address is dropped and parsing moves on. is_select is kept as the raw string sent by
     * the server.
     */
    public static List<MySiteInfo> getSite(JSONArray json) {
        List<MySiteInfo> list = new ArrayList<MySiteInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                MySiteInfo info = new MySiteInfo();
                JSONObject object = json.getJSONObject(i);
                info.setAddr_id(object.getString("addr_id"));
                info.setUser_id(object.getString("user_id"));
                info.setConsignee(object.getString("consignee"));
                info.setRegion_id(object.getString("region_id"));
                info.setRegion_name(object.getString("region_name"));
                info.setAddress(object.getString("address"));
                info.setZipcode(object.getString("zipcode"));
                info.setPhone_tel(object.getString("phone_tel"));
                info.setPhone_mob(object.getString("phone_mob"));
                info.setIs_select(object.getString("is_select"));
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Builds the orders and, for each one, its goods through getMyOrderGoods. An order with no
     * goods_list array throws before list.add, so the whole order is dropped even though its own
     * fields were read.
     */
    public static List<OrderInfo> getMyOrder(JSONArray json) {
        List<OrderInfo> list = new ArrayList<OrderInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                OrderInfo info = new OrderInfo();
                JSONObject object = json.getJSONObject(i);
                info.setOrder_sn(object.getString("order_sn"));
                info.setSeller_id(object.getString("seller_id"));
                info.setSeller_name(object.getString("seller_name"));
                info.setStatus(object.getString("status"));
                info.setAdd_time(object.getString("add_time"));
                info.setOrder_amount(object.getString("order_amount"));
                info.setOrder_id(object.getString("order_id"));
                info.setStatus_view(object.getString("status_view"));
                JSONArray array = object.getJSONArray("goods_list");
                // getMyOrderGoods catches errors per item, so a malformed goods entry drops only
                // that entry and the order is still added with the remaining goods.
                info.setOrderGoodsInfos(getMyOrderGoods(array));
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }



    /**
     * Parses an order's goods one item at a time; price and quantity stay strings, so any
     * arithmetic on them is left to the caller.
     */
    public static List<OrderGoodsInfo> getMyOrderGoods(JSONArray json) {
        List<OrderGoodsInfo> list = new ArrayList<OrderGoodsInfo>();
        for (int i = 0; i < json.length(); i++) {

            JSONObject object;
            try {
                object = json.getJSONObject(i);
                OrderGoodsInfo infos = new OrderGoodsInfo();
                infos.setGoods_image(object.getString("goods_image"));
                infos.setGoods_id(object.getString("goods_id"));
                infos.setGoods_name(object.getString("goods_name"));
                infos.setPrice(object.getString("price"));
                infos.setQuantity(object.getString("quantity"));
                list.add(infos);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Reads each element as a store entry with store_name, scope, store_logo, credit_value,
     * user_name, add_time and store_id; an element missing any of the seven is skipped.
     */
    public static List<MyCollectGoodsInfo> getMyCollectGoods(JSONArray json) {
        List<MyCollectGoodsInfo> list = new ArrayList<MyCollectGoodsInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);

                MyCollectGoodsInfo info = new MyCollectGoodsInfo();
                info.setStore_name(object.getString("store_name"));
                info.setScope(object.getString("scope"));
                info.setStore_logo(object.getString("store_logo"));
                info.setCredit_value(object.getString("credit_value"));
                info.setUser_name(object.getString("user_name"));
                info.setAdd_time(object.getString("add_time"));
                info.setStore_id(object.getString("store_id"));
                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Parses each element into a CollectCommodityInfo with five keys, skipping only the elements
     * that lack one.
     */
    public static List<CollectCommodityInfo> getCollectCommodity(JSONArray json) {
        List<CollectCommodityInfo> list = new ArrayList<CollectCommodityInfo>();

        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);

                CollectCommodityInfo info = new CollectCommodityInfo();
                info.setGoods_name(object.getString("goods_name"));
                info.setGoods_id(object.getString("goods_id"));
                info.setDefault_image(object.getString("default_image"));
                info.setPrice(object.getString("price"));
                info.setAdd_time(object.getString("add_time"));
                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Maps each element into a BrowseRecordInfo with six keys, including both price and
     * market_price; elements missing a key are left out.
     */
    public static List<BrowseRecordInfo> GetHistory(JSONArray json) {
        List<BrowseRecordInfo> list = new ArrayList<BrowseRecordInfo>();

        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);

                BrowseRecordInfo info = new BrowseRecordInfo();
                info.setGoods_name(object.getString("goods_name"));
                info.setDefault_image(object.getString("default_image"));
                info.setPrice(object.getString("price"));
                info.setTitle(object.getString("title"));
                info.setMarket_price(object.getString("market_price"));
                info.setGoods_id(object.getString("goods_id"));
                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    public static List<BrowseRecordInfo> getBrowseRecord(JSONArray json) {
        List<BrowseRecordInfo> list = new ArrayList<BrowseRecordInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);
                CollectCommodityInfo info = new CollectCommodityInfo();


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }


    /**
     * Parses a page of goods results; each item needs all eight keys, including sales and
     * comments, or it is skipped. Page counts are not read here; getResultCount reads them from
     * the envelope.
     */
    public static List<GoodsSearchInfo> getGoodsListData(JSONArray json) {
        List<GoodsSearchInfo> list = new ArrayList<GoodsSearchInfo>();

        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);

                GoodsSearchInfo info = new GoodsSearchInfo();
                info.setGoods_id(object.getString("goods_id"));
                info.setGoods_name(object.getString("goods_name"));
                info.setMarket_price(object.getString("market_price"));
                info.setDefault_image(object.getString("default_image"));
                info.setPrice(object.getString("price"));
                info.setSales(object.getString("sales"));
                info.setComments(object.getString("comments"));
                info.setTitle(object.getString("title"));
                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }


    /**
     * Uses the same target type as getGoodsListData but a different set of keys. It reads
     * default_spec and leaves sales and comments unset, so an element without default_spec is
     * dropped here.
     */
    public static List<GoodsSearchInfo> getStoreListData(JSONArray json) {
        List<GoodsSearchInfo> list = new ArrayList<GoodsSearchInfo>();

        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);

                GoodsSearchInfo info = new GoodsSearchInfo();

                info.setGoods_name(object.getString("goods_name"));
                info.setDefault_image(object.getString("default_image"));
                info.setPrice(object.getString("price"));
                info.setMarket_price(object.getString("market_price"));
                info.setTitle(object.getString("title"));
                info.setDefault_spec(object.getString("default_spec"));
                info.setGoods_id(object.getString("goods_id"));
                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Returns true unless the resultCode is "110". For {"resultCode":"110","resultMessage":"x"},
     * MyToast gets "x" and false is returned. For text that cannot be parsed, getResultCode also
     * yields "110" and getResultMessage yields "", so MyToast gets an empty message, false is
     * returned, and both parses print a stack trace.
     */
    public static boolean getHttpMessage(String json, Context context) {
        boolean flag = true;
        String message = getResultMessage(json);
        String resultCode = getResultCode(json);
        // Any other code, such as "200" or "0", counts as success here; resultData is not looked
        // at.
        if (resultCode.equals("110")) {
            MyToast.makeText(context, message);
            flag = false;
        }


        return flag;
    }


    /**
     * Runs the same "110" check and MyToast call as getHttpMessage, so both return the same result
     * for the same input.
     */
    public static boolean getHttpMessageAlipay(String json, Context context) {
        boolean flag = true;
        String message = getResultMessage(json);
        String resultCode = getResultCode(json);
        if (resultCode.equals("110")) {
            MyToast.makeText(context, message);
            flag = false;
        }


        return flag;
    }

    /**
     * Builds a three-level region tree from the response's resultData array: top entries, their
     * children, and the children's children, each stored in its parent's RegionInfo list. The
     * caller passes the whole response text. If resultData is not an array, getResultArrayData
     * returns null and jsonArray.length() throws a NullPointerException that is not caught here.
     */
    public static List<RegionInfo> getRegionData(String jsonData) {
        JSONArray jsonArray =  getResultArrayData(jsonData);
        List<RegionInfo> regionInfoList = new ArrayList<RegionInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                RegionInfo regionInfo = new RegionInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                regionInfo.setRegion_id(jsonObject.getString("region_id"));
                regionInfo.setRegion_name(jsonObject.getString("region_name"));
                // 城市列表以省份名称为键
                JSONArray jsonArrayCity = jsonObject.getJSONArray(regionInfo.getRegion_name());
                List<RegionInfo> regionInfoListCity = new ArrayList<RegionInfo>();
                regionInfo.setRegionInfoList(regionInfoListCity);
                for (int j = 0; j < jsonArrayCity.length(); j++) {
                    JSONObject objectCity = jsonArrayCity.getJSONObject(j);
                    RegionInfo regionInfoCity = new RegionInfo();
                    regionInfoCity.setRegion_id(objectCity.getString("region_id"));
                    regionInfoCity.setRegion_name(objectCity.getString("region_name"));
                    // The same naming rule holds one level down. For
                    // {"region_id":"1","region_name":"A","A":[{"region_id":"2","region_name":"B","B":[{"region_id":"3","region_name":"C"}]}]}
                    // the result is A → B → C; third-level entries need no such key.
                    JSONArray jsonArrayRegion = objectCity.getJSONArray(regionInfoCity.getRegion_name());
                    List<RegionInfo> regionInfoList3 = new ArrayList<RegionInfo>();
                    regionInfoCity.setRegionInfoList(regionInfoList3);
                    for (int k = 0; k < jsonArrayRegion.length(); k++) {
                        JSONObject objectRegion = jsonArrayRegion.getJSONObject(k);
                        RegionInfo regionInfoRegion = new RegionInfo();
                        regionInfoRegion.setRegion_id(objectRegion.getString("region_id"));
                        regionInfoRegion.setRegion_name(objectRegion.getString("region_name"));
                        regionInfoList3.add(regionInfoRegion);
                    }
                    regionInfoListCity.add(regionInfoCity);
                }
                // A top entry is added only after all of its children parse. One bad child or
                // grandchild throws into the outer catch, so that whole top entry is dropped while
                // the other top entries are still parsed.
                regionInfoList.add(regionInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return regionInfoList;
    }


    /**
     * Reads product details from resultData.goods of the raw response. All eighteen scalar fields
     * and the three nested arrays are read before any setter runs, so a single missing key leaves
     * the returned GoodsInfo with nothing set rather than half filled. A null resultData makes the
     * first call throw a NullPointerException, which is not caught.
     */
    public static GoodsInfo getGoodsDatailsData(String jsonData) {
        GoodsInfo goodsInfo = new GoodsInfo();
        JSONObject jsonObject = getResultData(jsonData);

        try {
            JSONObject object = jsonObject.getJSONObject("goods");

            String goods_id = object.getString("goods_id");
            String store_id = object.getString("store_id");
            String goods_name = object.getString("goods_name");
            String description = object.getString("description");
            String cate_id = object.getString("cate_id");
            String cate_name = object.getString("cate_name");
            String brand = object.getString("brand");
            String spec_qty = object.getString("spec_qty");
            String spec_name_1 = object.getString("spec_name_1");
            String spec_name_2 = object.getString("spec_name_2");
            String default_spec = object.getString("default_spec");
            String default_image = object.getString("default_image");
            String price = object.getString("price");
            String market_price = object.getString("market_price");
            String tags = object.getString("tags");
            String title = object.getString("title");
            String aftersales = object.getString("aftersales");
            String parameter = object.getString("parameter");

            Log.i("jam","----------------------------title-----------------"+title
            );
            // The nested lists are parsed by helpers that skip bad items themselves, so a
            // malformed spec, price tier or image only shortens its own list. Only a missing or
            // non-array _specs, price_list or _images key aborts the whole method.
            JSONArray arraySpecs = object.getJSONArray("_specs");
            List<SpecsInfo> specsInfos = JSONOperataion.getSpecsData(arraySpecs);


            JSONArray price_list = object.getJSONArray("price_list");
            List<PriceList> priceLists = getPriceList(price_list);



            Log.i("jam", "----------------------------specsInfos-----------------" + specsInfos.size());

            JSONArray arrayImages = object.getJSONArray("_images");
            List<ImageTitleInfo> imageTitleInfos = JSONOperataion.getImageTitleData(arrayImages);
            Log.i("jam", "----------------------------imageTitleInfos-----------------" + imageTitleInfos.size());

            goodsInfo.setGoods_id(goods_id);
            goodsInfo.setAftersales(aftersales);
            goodsInfo.setParameter(parameter);
            goodsInfo.setStore_id(store_id);
            goodsInfo.setGoods_name(goods_name);
            goodsInfo.setDescription(description);
            goodsInfo.setCate_id(cate_id);
            goodsInfo.setCate_name(cate_name);
            goodsInfo.setBrand(brand);
            goodsInfo.setSpec_qty(spec_qty);
            goodsInfo.setSpec_name_1(spec_name_1);
            goodsInfo.setSpec_name_2(spec_name_2);
            goodsInfo.setDefault_spec(default_spec);
            goodsInfo.setDefault_image(default_image);
            goodsInfo.setPrice(price);
            goodsInfo.setMarket_price(market_price);
            goodsInfo.setTags(tags);
            goodsInfo.setTitle(title);
            goodsInfo.setSpecsInfos(specsInfos);
            goodsInfo.setImageTitleInfos(imageTitleInfos);
            goodsInfo.setPriceLists(priceLists);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsInfo;
    }


    /**
     * Turns each price tier into a PriceList with num, price and unit, storing the JSON key price
     * through setPirce. A tier missing any key is skipped and the others are kept in server order.
     */
    private static List<PriceList> getPriceList(JSONArray price_list) {
        List<PriceList> pricelist = new ArrayList<PriceList>();
        for (int i = 0; i < price_list.length(); i++) {
            PriceList priceList = new PriceList();
            try {
                JSONObject object = price_list.getJSONObject(i);
                priceList.setNum(object.getString("num"));
                priceList.setPirce(object.getString("price"));
                priceList.setUnit(object.getString("unit"));
                pricelist.add(priceList);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        return pricelist;
    }

    /**
     * Reads the shop header from resultData.store_data. As in getGoodsDatailsData, all nine values
     * are read into locals first, so any missing key leaves the returned StoreInfo with none of
     * them set.
     */
    public static StoreInfo getStoreInfo(String jsonData) {
        StoreInfo info = new StoreInfo();
        JSONObject jsonObject = getResultData(jsonData);

        try {
            JSONObject object = jsonObject.getJSONObject("store_data");
            String store_id = object.getString("store_id");
            String region_name = object.getString("region_name");
            String store_name = object.getString("store_name");
            String credit_value = object.getString("credit_value");
            String praise_rate = object.getString("praise_rate");
            String store_logo = object.getString("store_logo");
            String scope = object.getString("scope");
            String goods_count = object.getString("goods_count");
            String is_collect = object.getString("is_collect");

            Log.i("shadowX", store_logo);
            info.setRegion_name(region_name);
            info.setStore_id(store_id);
            info.setStore_name(store_name);
            info.setCredit_value(credit_value);
            info.setPraise_rate(praise_rate);
            info.setStore_logo(store_logo);
            info.setScope(scope);
            info.setGoods_count(goods_count);
            info.setIs_collect(is_collect);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Returns the comment list from resultData.comment_data. The goods object is fetched only for
     * logging, yet if it is missing the method throws and returns an empty list. All comments
     * share one try, so the first malformed comment stops the loop and only the comments before it
     * are kept.
     */
    public static List<CommentInfo> getCommentData(String jsonData) {
        JSONObject jsonObject = getResultData(jsonData);
        List<CommentInfo> list = new ArrayList<CommentInfo>();
        try {
            JSONObject object1 = jsonObject.getJSONObject("goods");
            Log.i("shadowX", "+++++++++++goods+++++++++++++" + object1);

            JSONArray array = jsonObject.getJSONArray("comment_data");
            Log.i("shadowX", "+++++++++++comment_data+++++++++++++" + array);

            for (int i = 0; i < array.length(); i++) {
                CommentInfo commentInfo = new CommentInfo();

                JSONObject object = array.getJSONObject(i);
                String portrait = object.getString("portrait");
                String evaluation_time = object.getString("evaluation_time");
                String buyer_name = object.getString("buyer_name");
                String comment = object.getString("comment");
                String evaluation = object.getString("evaluation");
                commentInfo.setPortrait(portrait);
                commentInfo.setEvaluation_time(evaluation_time);
                commentInfo.setBuyer_name(buyer_name);
                commentInfo.setComment(comment);
                commentInfo.setEvaluation(evaluation);
                list.add(commentInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Turns a product's _images array into ImageTitleInfo entries. sort_order is kept as a string
     * and the list stays in server order, since nothing sorts it; an image missing any of its six
     * keys is dropped.
     */
    public static List<ImageTitleInfo> getImageTitleData(JSONArray array) {

        List<ImageTitleInfo> imageTitleInfoList = new ArrayList<ImageTitleInfo>();

        for (int i = 0; i < array.length(); i++) {
            try {
                ImageTitleInfo info = new ImageTitleInfo();
                JSONObject object = array.getJSONObject(i);
                String image_id = object.getString("image_id");
                String goods_id = object.getString("goods_id");
                String image_url = object.getString("image_url");
                String thumbnail = object.getString("thumbnail");
                String sort_order = object.getString("sort_order");
                String file_id = object.getString("file_id");
                info.setImage_id(image_id);
                info.setGoods_id(goods_id);
                info.setImage_url(image_url);
                info.setThumbnail(thumbnail);
                info.setSort_order(sort_order);
                info.setFile_id(file_id);
                imageTitleInfoList.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return imageTitleInfoList;
    }


    /**
     * Parses each spec in its own try, so an entry missing any of its seven keys is skipped; price
     * and stock stay strings.
     */
    public static List<SpecsInfo> getSpecsData(JSONArray array) {
        List<SpecsInfo> list = new ArrayList<SpecsInfo>();

        for (int i = 0; i < array.length(); i++) {
            try {
                SpecsInfo info = new SpecsInfo();
                JSONObject object = array.getJSONObject(i);
                String spec_id = object.getString("spec_id");
                String goods_id = object.getString("goods_id");
                String spec_1 = object.getString("spec_1");
                String spec_2 = object.getString("spec_2");
                String color_rgb = object.getString("color_rgb");
                String price = object.getString("price");
                String stock = object.getString("stock");
                info.setSpec_id(spec_id);
                info.setGoods_id(goods_id);
                // 规格为空时不设置规格值
                if (!"".equals(spec_1)) {
                    info.setSpec_1(spec_1);
                    info.setSpec_2(spec_2);
                }
                info.setColor_rgb(color_rgb);
                info.setPrice(price);
                info.setStock(stock);
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Reads the same eight keys into the same type as getGoodsListData, in a slightly different
     * order; items missing a key are skipped.
     */
    public static List<GoodsSearchInfo> getSotreGoods(JSONArray array) {

        List<GoodsSearchInfo> list = new ArrayList<GoodsSearchInfo>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                GoodsSearchInfo info = new GoodsSearchInfo();
                info.setGoods_id(object.getString("goods_id"));
                info.setGoods_name(object.getString("goods_name"));
                info.setMarket_price(object.getString("market_price"));
                info.setDefault_image(object.getString("default_image"));
                info.setTitle(object.getString("title"));
                info.setPrice(object.getString("price"));
                info.setSales(object.getString("sales"));
                info.setComments(object.getString("comments"));
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }


    //..店铺详情
    public static StoreInfo getStoreInfoData(String json) {
        // Parses shop details straight from the response's resultData. Setters run as each key is
        // read, so a missing key gives a partly filled StoreInfo: fields before it are set, and
        // the rest, including the coupon list, are not.
        StoreInfo info = new StoreInfo();
        JSONObject data;
        try {
            JSONObject objData = new JSONObject(json);
            data = objData.getJSONObject("resultData");

            info.setStore_id(data.getString("store_id"));
            info.setStore_name(data.getString("store_name"));
            info.setOwner_name(data.getString("owner_name"));
            info.setAddress(data.getString("address"));
            info.setTel(data.getString("tel"));
            info.setMob(data.getString("mob"));
            info.setCredit_value(data.getString("credit_value"));
            info.setPraise_rate(data.getString("praise_rate"));
            info.setStore_banner(data.getString("store_banner"));
            info.setStore_logo(data.getString("store_logo"));
            info.setDescription(data.getString("description"));
            info.setIm_qq(data.getString("im_qq"));
            info.setScope(data.getString("scope"));
            Log.i("shadowX", "array" + data.getString("scope"));
            info.setEmail(data.getString("email"));
            info.setGoods_count(data.getString("goods_count"));
            info.setStore_gcates(data.getString("store_gcates"));
            info.setIs_collect(data.getString("is_collect"));
            // GetFavorable reads only coupon_name, coupon_value, min_amount and coupon_id, so the
            // other CouponInfo fields stay unset for these shop coupons.
            JSONArray array = data.getJSONArray("coupon");
            Log.i("shadowX", "array" + array);

            info.setList(GetFavorable(array));


        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        return info;
    }

    //....店铺优惠
    public static List<CouponInfo> GetFavorable(JSONArray json) {
        // A single try wraps the loop, so the first coupon missing a key ends parsing and the list
        // keeps only the coupons before it. getCoupon, by contrast, skips bad items and carries
        // on.
        List<CouponInfo> list = new ArrayList<CouponInfo>();

        try {
            for (int i = 0; i < json.length(); i++) {
                CouponInfo info = new CouponInfo();
                JSONObject object = json.getJSONObject(i);
                info.setCoupon_name(object.getString("coupon_name"));
                info.setCoupon_value(object.getString("coupon_value"));
                info.setMin_amount(object.getString("min_amount"));
                info.setCoupon_id(object.getString("coupon_id"));
                Log.i("shadowX", "min_amount" + object.getString("min_amount"));
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //....购物车
    public static CartPageInfo getCartPagerInfo(String json) {
        // Builds the cart model: a status block, a list of shops as groups, and a map from
        // store_id to each shop's goods as children. Groups and children are attached to cartInfo
        // only after every shop parses, and the status only at the very end. Any JSONException
        // therefore leaves cartInfo without a status, and one raised inside the carts loop also
        // leaves it without groups or children.
        CartPageInfo cartInfo = new CartPageInfo();
        JSONObject jsonObject;
        List<StoreInfo> groups = new ArrayList<StoreInfo>();
        StatusInfo statusInfo = new StatusInfo();
        Map<String, List<GoodsInfo>> childe = new HashMap<String, List<GoodsInfo>>();
        try {
            jsonObject = new JSONObject(json);
            JSONObject resultData = jsonObject.getJSONObject("resultData");
            JSONObject status = resultData.getJSONObject("status");
            String quantity = status.getString("quantity");
            String amount = status.getString("amount");
            String kinds = status.getString("kinds");
            Log.i("shadowX",kinds+"============================================");
            // When kinds equals "0" the cart is treated as empty: carts, whole_select and
            // no_select are not read, and groups and children are never set on cartInfo, so they
            // keep CartPageInfo's defaults.
            if (kinds == "0" || "0".equals(kinds)) {
                Log.i("shadowX",kinds+"============================================");
            } else {

                String allselect = status.getString("whole_select");
                String no_select = status.getString("no_select");

                statusInfo.setWhole_select(allselect);
                statusInfo.setNo_select(no_select);

                JSONArray carts = resultData.getJSONArray("carts");
                // Each shop goes into the local groups list before its goods are read. A malformed
                // goods entry then throws out of the loop, and neither groups nor children ever
                // reach cartInfo.
                for (int i = 0; i < carts.length(); i++) {
                    JSONObject oj = carts.getJSONObject(i);
                    StoreInfo storeInfo = new StoreInfo();
                    String store_name = oj.getString("store_name");

                    String store_id = oj.getString("store_id");
                    String amount_ = oj.getString("amount");
                    String quantity_ = oj.getString("quantity");
                    String store_select = oj.getString("store_select");
                    storeInfo.setStore_name(store_name);
                    storeInfo.setStore_id(store_id);
                    storeInfo.setAmount(amount_);
                    storeInfo.setQuantity(quantity_);
                    storeInfo.setStore_select(store_select);
                    groups.add(storeInfo);
                    Log.i("jam", "----------zheli ------");
                    JSONArray goods = oj.getJSONArray("goods");
                    List<GoodsInfo> commodityInfoList = new ArrayList<GoodsInfo>();
                    for (int j = 0; j < goods.length(); j++) {
                        JSONObject obj = goods.getJSONObject(j);
                        GoodsInfo commodityInfo = new GoodsInfo();
                        String rec_id = obj.getString("rec_id");
                        String goods_id = obj.getString("goods_id");
                        String goods_name = obj.getString("goods_name");
                        String spec_id = obj.getString("spec_id");
                        String specification = obj.getString("specification");
                        String price = obj.getString("price");
                        String subtotal = obj.getString("subtotal");
                        String quantity__ = obj.getString("quantity");
                        String goods_image = obj.getString("goods_image");
                        String is_select = obj.getString("is_select");
                        commodityInfo.setRec_id(rec_id);
                        commodityInfo.setIs_select(is_select);
                        commodityInfo.setGoods_id(goods_id);
                        commodityInfo.setGoods_name(goods_name);
                        commodityInfo.setSpec_id(spec_id);
                        commodityInfo.setSpecification(specification);
                        commodityInfo.setPrice(price);
                        commodityInfo.setSubtotal(subtotal);
                        commodityInfo.setQuantity(quantity__);
                        commodityInfo.setGoods_image(goods_image);
                        commodityInfoList.add(commodityInfo);
                    }
                    // The map is keyed by store_id; if two shops share an id, the later goods list
                    // replaces the earlier one while groups keeps both shop entries.
                    childe.put(store_id, commodityInfoList);

                }
                cartInfo.setChilds_list(childe);
                cartInfo.setGroups_list(groups);
            }
            Log.i("shadowX",kinds+"============================================");
            // quantity, amount and kinds are set on both paths, so an empty cart still reports
            // them; whole_select and no_select are set only for a non-empty cart.
            statusInfo.setQuantity(quantity);

            statusInfo.setAmount(amount);
            statusInfo.setKinds(kinds);
            cartInfo.setStatusInfo(statusInfo);
            Log.i("shadowX",cartInfo.getStatusInfo().getKinds()+"============================================");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return cartInfo;
    }

    private static List<StoreInfo> getCartStoreListData() {

        return null;
    }

    //.....商品分类
    public static List<GoodsChassData> getGoodsClassData(String json) {
        // Parses a three-level category tree from resultData.cates, with getChildsData handling
        // the second level and getThreeData the third. Both helpers throw instead of catching, so
        // one malformed category at any depth ends the whole parse and returns only the top
        // categories finished before it.
        List<GoodsChassData> goodsClassInfoList = new ArrayList<GoodsChassData>();
        JSONArray store_gcates;
        try {
            JSONObject resultData = getResultData(json);
            store_gcates = resultData.getJSONArray("cates");
            Log.i("jam", "-----------------------------x---------------x---------------" + store_gcates.toString());
            for (int i = 0; i < store_gcates.length(); i++) {
                JSONObject cate = store_gcates.getJSONObject(i);
                GoodsChassData goodsClassInfo = new GoodsChassData();
                String id = cate.getString("id");
                String value = cate.getString("value");
                // children must be an array, even an empty one; a top category without it throws
                // and stops the parse.
                JSONArray children = cate.getJSONArray("children");
                goodsClassInfo.setImg(cate.getString("img"));
                goodsClassInfo.setId(id);
                goodsClassInfo.setValue(value);
                goodsClassInfo.setGoodsListInfoList(getChildsData(children));
                goodsClassInfoList.add(goodsClassInfo);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return goodsClassInfoList;
    }

    /**
     * Builds second-level categories and, through getThreeData, their children. It declares
     * JSONException so the caller decides how to handle a failure, and every entry needs id,
     * value, img and a children array.
     */
    public static List<GoodsChassData> getChildsData(JSONArray jsonArray) throws JSONException {

        List<GoodsChassData> goodsClassInfoList = new ArrayList<GoodsChassData>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            GoodsChassData goodsClassInfo = new GoodsChassData();
            String id = jsonObject.getString("id");
            String value = jsonObject.getString("value");
            goodsClassInfo.setImg(jsonObject.getString("img"));
            JSONArray array = jsonObject.getJSONArray("children");
            List<GoodsChassData> goodsClassInfos = getThreeData(array);
            goodsClassInfo.setId(id);
            goodsClassInfo.setValue(value);
            goodsClassInfo.setGoodsListInfoList(goodsClassInfos);
            goodsClassInfoList.add(goodsClassInfo);
        }
        return goodsClassInfoList;
    }

    /**
     * Handles the leaf level of the category tree: it reads id, value and img and never looks for
     * a children key, so third-level entries may leave it out.
     */
    public static List<GoodsChassData> getThreeData(JSONArray jsonArray) throws JSONException {
        List<GoodsChassData> goodsClassInfoList = new ArrayList<GoodsChassData>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            GoodsChassData goodsClassInfo = new GoodsChassData();
            String id = jsonObject.getString("id");
            String value = jsonObject.getString("value");
            goodsClassInfo.setImg(jsonObject.getString("img"));
            goodsClassInfo.setId(id);
            goodsClassInfo.setValue(value);

            goodsClassInfoList.add(goodsClassInfo);

            Log.i("shadowX", "第三层" + id);
        }
        return goodsClassInfoList;
    }


    //.....招投标
    public static InstallInfo getHomeChildData(JSONObject array) {
        // Reads the articles array of an object the caller has already extracted into InstallData
        // entries. Each article has its own try, so a bad one is skipped.
        InstallInfo installInfo = new InstallInfo();

        try {
            JSONArray json = array.getJSONArray("articles");
            Log.i("shadowX", "招投标articles" + json);

            List<InstallData> installDatas = new ArrayList<InstallData>();
            for (int i = 0; i < json.length(); i++) {
                try {

                    InstallData info = new InstallData();
                    JSONObject object = json.getJSONObject(i);
                    info.setTitle(object.getString("title"));
                    Log.i("shadowX", object.getString("title"));
                    info.setArticle_desc(object.getString("article_desc"));
                    info.setArticle_img(object.getString("article_img"));
                    info.setLink(object.getString("link"));
                    info.setShow_status(object.getString("show_status"));
                    info.setAdd_time(object.getString("add_time"));
                    info.setArticle_id(object.getString("article_id"));
                    installDatas.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Created empty and never filled in this method, so the result carries an empty ad
            // list.
            List<HomeAdInfo> homeAdInfos = new ArrayList<HomeAdInfo>();

            Log.i("shadowX", "招投标" + installDatas);

            // Both setters run only after the articles array was found; if articles is missing,
            // the outer catch leaves installInfo with neither list set.
            installInfo.setHomeAdInfos(homeAdInfos);
            installInfo.setInstallDatas(installDatas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return installInfo;

    }

    // .....html数据
    public static HtmlInfo getHtmlData(JSONObject array) {

        // Reads a single article from articles, which here is an object rather than the array used
        // in getHomeChildData. Fields are set as they are read, so a missing attachment, for
        // example, leaves only attachment unset.
        HtmlInfo info = new HtmlInfo();
        try {
            JSONObject object1 = array.getJSONObject("articles");
            info.setTitle(object1.getString("title"));
            info.setContent(object1.getString("content"));
            info.setArticle_desc(object1.getString("article_desc"));
            info.setArticle_img(object1.getString("article_img"));
            info.setLink(object1.getString("link"));
            info.setArticle_id(object1.getString("article_id"));
            info.setAttachment(object1.getString("attachment"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }


    //....................................................首页数据

    public static HomeInfo getHomeData(JSONObject array) {
        // Parses the home screen sections in a fixed order: five ad arrays, then culling, toutiao,
        // week, industries and rec_goods. Each section is stored as soon as it parses, so a
        // missing key keeps the earlier sections and drops all later ones. For example, a missing
        // toutiao keeps the ads and culling but leaves week, industries and rec_goods unset.
        HomeInfo homeInfo = new HomeInfo();

        try {
            JSONArray ad_one = array.getJSONArray("ad_one");
            Log.i("shadowX", "......................" + ad_one);
            List<HomeAdInfo> ad_one_list = JSONOperataion.getAdData(ad_one);
            homeInfo.setAd_one(ad_one_list);

            JSONArray ad_two = array.getJSONArray("ad_two");
            List<HomeAdInfo> ad_two_list = JSONOperataion.getAdData(ad_two);
            // The ad_two list is stored through setAd_tow.
            homeInfo.setAd_tow(ad_two_list);


            JSONArray ad_three = array.getJSONArray("ad_three");
            Log.i("shadowX", "......................" + ad_three);
            List<HomeAdInfo> ad_three_list = JSONOperataion.getAdData(ad_three);
            homeInfo.setAd_three(ad_three_list);

            JSONArray ad_four = array.getJSONArray("ad_four");
            List<HomeAdInfo> ad_four_list = JSONOperataion.getAdData(ad_four);
            homeInfo.setAd_four(ad_four_list);

            JSONArray ad_five = array.getJSONArray("ad_five");
            List<HomeAdInfo> ad_five_list = JSONOperataion.getAdData(ad_five);
            homeInfo.setAd_five(ad_five_list);


            // culling and toutiao are both parsed with getAdData2, so their entries carry remarks
            // as well as the five ad fields.
            JSONArray culling = array.getJSONArray("culling");
            List<HomeAdInfo2> culling_list = JSONOperataion.getAdData2(culling);
            homeInfo.setCulling(culling_list);


            JSONArray toutiao = array.getJSONArray("toutiao");
            List<HomeAdInfo2> toutiao_list = JSONOperataion.getAdData2(toutiao);
            homeInfo.setToutiao(toutiao_list);

            JSONArray rec_goods = array.getJSONArray("week");
            // The week key is read with getAdData3, which adds newprice and oldprice to the ad
            // fields.
            List<HomeAdInfo3> rec_goods_list = JSONOperataion.getAdData3(rec_goods);
            homeInfo.setWeek(rec_goods_list);


            JSONArray industries = array.getJSONArray("industries");
            List<Industries> Industries_list = JSONOperataion.getHome8(industries);
            homeInfo.setIndustries(Industries_list);

            // The rec_goods key is parsed as goods rather than ads and stored with
            // setGoodsSearchInfo.
            JSONArray rec = array.getJSONArray("rec_goods");
            List<GoodsSearchInfo> goodinfo = JSONOperataion.getHomeGoodsData(rec);
            Log.i("shadowX", "goodinfo" + goodinfo);
            homeInfo.setGoodsSearchInfo(goodinfo);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return homeInfo;
    }


    /**
     * Maps each ad to a HomeAdInfo with logo, ad_type, ad_go_id, ad_name and ad_id. The try wraps
     * the loop, so the first ad missing a key ends parsing and only the ads before it are
     * returned.
     */
    public static List<HomeAdInfo> getAdData(JSONArray array) {
        List<HomeAdInfo> adInfo = new ArrayList<HomeAdInfo>();

        try {
            for (int i = 0; i < array.length(); i++) {

                HomeAdInfo info = new HomeAdInfo();
                JSONObject object = array.getJSONObject(i);
                info.setLogo(object.getString("logo"));
                info.setAd_type(object.getString("ad_type"));
                info.setAd_go_id(object.getString("ad_go_id"));
                info.setAd_name(object.getString("ad_name"));
                info.setAd_id(object.getString("ad_id"));
                adInfo.add(info);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adInfo;
    }

    /**
     * Reads the same five ad fields as getAdData plus remarks, and likewise stops at the first
     * failing ad.
     */
    public static List<HomeAdInfo2> getAdData2(JSONArray array) {
        List<HomeAdInfo2> adInfo = new ArrayList<HomeAdInfo2>();

        try {
            for (int i = 0; i < array.length(); i++) {

                HomeAdInfo2 info = new HomeAdInfo2();
                JSONObject object = array.getJSONObject(i);
                info.setLogo(object.getString("logo"));
                info.setAd_type(object.getString("ad_type"));
                info.setAd_go_id(object.getString("ad_go_id"));
                info.setAd_name(object.getString("ad_name"));
                info.setAd_id(object.getString("ad_id"));
                info.setRemarks(object.getString("remarks"));

                adInfo.add(info);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adInfo;
    }

    /**
     * Reads the same five ad fields plus newprice and oldprice, kept as strings; parsing stops at
     * the first ad missing any of the seven keys.
     */
    public static List<HomeAdInfo3> getAdData3(JSONArray array) {
        List<HomeAdInfo3> adInfo = new ArrayList<HomeAdInfo3>();

        try {
            for (int i = 0; i < array.length(); i++) {

                HomeAdInfo3 info = new HomeAdInfo3();
                JSONObject object = array.getJSONObject(i);
                info.setLogo(object.getString("logo"));
                info.setAd_type(object.getString("ad_type"));
                info.setAd_go_id(object.getString("ad_go_id"));
                info.setAd_name(object.getString("ad_name"));
                info.setAd_id(object.getString("ad_id"));
                info.setNewprice(object.getString("newprice"));
                info.setOldprice(object.getString("oldprice"));
                adInfo.add(info);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adInfo;
    }

    /**
     * Takes the raw response and reads resultData.ads with the same five-field mapping as
     * getAdData. If resultData is missing, getResultData returns null and the call on it throws a
     * NullPointerException, which is not caught here.
     */
    public static List<HomeAdInfo> getNewBannerData(String json) {
        List<HomeAdInfo> adInfo = new ArrayList<HomeAdInfo>();

        try {
            JSONObject object = getResultData(json);
            JSONArray ads = object.getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {

                HomeAdInfo info = new HomeAdInfo();
                JSONObject object1 = ads.getJSONObject(i);
                info.setLogo(object1.getString("logo"));
                info.setAd_type(object1.getString("ad_type"));
                info.setAd_go_id(object1.getString("ad_go_id"));
                info.setAd_name(object1.getString("ad_name"));
                info.setAd_id(object1.getString("ad_id"));
                adInfo.add(info);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adInfo;
    }


    /**
     * Reads the five goods keys used on the home screen. Unlike getGoodsListData it needs no
     * market_price, sales or comments, and bad items are skipped one at a time.
     */
    private static List<GoodsSearchInfo> getHomeGoodsData(JSONArray jsonArray) {
        Log.i("shadowX", "array" + jsonArray);
        List<GoodsSearchInfo> list = new ArrayList<GoodsSearchInfo>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                GoodsSearchInfo info = new GoodsSearchInfo();
                JSONObject object = jsonArray.getJSONObject(i);

                info.setGoods_name(object.getString("goods_name"));
                info.setDefault_image(object.getString("default_image"));
                info.setPrice(object.getString("price"));
                info.setTitle(object.getString("title"));
                info.setGoods_id(object.getString("goods_id"));
                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * Reads each industries entry's appicon, cate_id and cate_name; an entry missing any of the
     * three is skipped.
     */
    private static List<Industries> getHome8(JSONArray jsonArray) {
        Log.i("shadowX", "array" + jsonArray);
        List<Industries> list = new ArrayList<Industries>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                Industries info = new Industries();
                JSONObject object = jsonArray.getJSONObject(i);
                info.setAppicon(object.getString("appicon"));
                info.setCate_id(object.getString("cate_id"));
                info.setCate_name(object.getString("cate_name"));

                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    // 技术
	public static List<TechnologyOneInfo> getInvitation(JSONArray array) {
        // Parses forum posts together with their inline replies. reply_list is read last and must
        // be an array. If it is missing, the post is dropped even though its other fields were
        // read, while malformed replies inside it are only skipped by getReplyList.
        List<TechnologyOneInfo> list = new ArrayList<TechnologyOneInfo>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                TechnologyOneInfo info = new TechnologyOneInfo();

                info.setTag(object.getString("tag"));

                info.setTitle(object.getString("title"));
                info.setAdd_time(object.getString("add_time"));

                info.setViews(object.getString("views"));
                info.setIs_rec(object.getString("is_rec"));
                info.setReal_name(object.getString("real_name"));
                info.setPortrait(object.getString("portrait"));
                info.setBbs_id(object.getString("bbs_id"));
                info.setReply_count(object.getString("reply_count"));
                JSONArray array2 = object.getJSONArray("reply_list");
                List<InvitationReplyInfo> invitationreplyinfo = getReplyList(array2);
                info.setReply_list(invitationreplyinfo);

                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * Parses each reply in its own try, so a reply missing any of its five keys is left out and
     * the rest are kept.
     */
    private static List<InvitationReplyInfo> getReplyList(JSONArray json) {
        List<InvitationReplyInfo> list = new ArrayList<InvitationReplyInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);
                InvitationReplyInfo info = new InvitationReplyInfo();
                info.setContent(object.getString("content"));
                info.setAdd_time(object.getString("add_time"));
                info.setReal_name(object.getString("real_name"));
                info.setReply_id(object.getString("reply_id"));
                info.setPortrait(object.getString("portrait"));

                list.add(info);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    public static TechnologyOneInfo getBbsInfoData(JSONObject object1) {
        // Parses a single post the way getInvitation does, and also reads content. Setters run as
        // each key is read, so a missing key leaves the later fields and the reply list unset. tag
        // and real_name are each read twice, once for logging.
        TechnologyOneInfo info = new TechnologyOneInfo();

        try {
            info.setTag(object1.getString("tag"));
            Log.i("shadwoX", "..............................." + object1.getString("tag"));
            info.setTitle(object1.getString("title"));
            info.setAdd_time(object1.getString("add_time"));
            info.setViews(object1.getString("views"));
            info.setIs_rec(object1.getString("is_rec"));
            info.setReal_name(object1.getString("real_name"));
            Log.i("shadwoX", "..............................." + object1.getString("real_name"));
            info.setPortrait(object1.getString("portrait"));
            info.setBbs_id(object1.getString("bbs_id"));
            info.setContent(object1.getString("content"));

            info.setReply_count(object1.getString("reply_count"));
            JSONArray array2 = object1.getJSONArray("reply_list");
            List<InvitationReplyInfo> invitationreplyinfo = getReplyList(array2);
            info.setReply_list(invitationreplyinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;

    }

    //.....................................招聘
    public static List<RecruitInfo> getRecruit(JSONArray json) {
        // Parses recruitment entries; all sixteen keys must be present or the entry is skipped.
        List<RecruitInfo> list = new ArrayList<RecruitInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);
                RecruitInfo info = new RecruitInfo();
                info.setRecruit_id(object.getString("recruit_id"));
                info.setType(object.getString("type"));
                info.setUser_id(object.getString("user_id"));
                info.setJobs(object.getString("jobs"));
                info.setPrice(object.getString("price"));
                info.setAdd_time(object.getString("add_time"));
                info.setMob(object.getString("mob"));
                info.setContact(object.getString("contact"));
                info.setContent(object.getString("content"));
                info.setLogo(object.getString("logo"));
                info.setEducation(object.getString("education"));
                info.setCompany_name(object.getString("company_name"));
                info.setCompany_desc(object.getString("company_desc"));
                info.setIf_show(object.getString("if_show"));
                info.setExperience(object.getString("experience"));
                info.setCity(object.getString("city"));

                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static List<JobInfo> getRecruitJob(JSONArray json) {

        // Reads the same fields as getRecruit plus age, into JobInfo. An entry without age is
        // skipped here even though getRecruit would accept it.
        List<JobInfo> list = new ArrayList<JobInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);
                JobInfo info = new JobInfo();
                info.setRecruit_id(object.getString("recruit_id"));
                info.setType(object.getString("type"));
                info.setUser_id(object.getString("user_id"));
                info.setJobs(object.getString("jobs"));
                info.setPrice(object.getString("price"));
                info.setAdd_time(object.getString("add_time"));
                info.setMob(object.getString("mob"));
                info.setContact(object.getString("contact"));
                info.setContent(object.getString("content"));
                info.setLogo(object.getString("logo"));
                info.setEducation(object.getString("education"));
                info.setCompany_name(object.getString("company_name"));
                info.setCompany_desc(object.getString("company_desc"));
                info.setIf_show(object.getString("if_show"));

                Log.i("shadowX", object.getString("price"));

                info.setExperience(object.getString("experience"));
                info.setCity(object.getString("city"));
                info.setAge(object.getString("age"));
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;

    }

    //.....客服聊天
    public static ChatDataInfo GetChatData(String json) {
        // Reads a chat thread from resultData: the shop header fields first, then message_list.
        // The loop shares the outer try, so the first malformed message ends parsing and setList
        // is never called, leaving even the messages read before it unset.
        ChatDataInfo info = new ChatDataInfo();
        List<ChatDetailsInfo> list = new ArrayList<ChatDetailsInfo>();
        try {
            JSONObject object = getResultData(json);

            info.setStore_name(object.getString("store_name"));
            info.setStore_logo(object.getString("store_logo"));
            info.setStore_id(object.getString("store_id"));
            info.setParent_id(object.getString("parent_id"));

            JSONArray array = object.getJSONArray("message_list");

            for (int i = 0; i < array.length(); i++) {
                ChatDetailsInfo chatDetailsInfo = new ChatDetailsInfo();
                JSONObject object1 = array.getJSONObject(i);

                // The JSON key content is stored through setContext.
                chatDetailsInfo.setContext(object1.getString("content"));
                chatDetailsInfo.setAdd_time(object1.getString("add_time"));
                chatDetailsInfo.setMsg_id(object1.getString("msg_id"));
                chatDetailsInfo.setFrom_id(object1.getString("from_id"));
                chatDetailsInfo.setTo_id(object1.getString("to_id"));
                Log.i("shadowX", "聊天详情" + object1.getString("content"));
                chatDetailsInfo.setPosition(object1.getString("position"));
                chatDetailsInfo.setPortrait(object1.getString("portrait"));
                chatDetailsInfo.setUser_name(object1.getString("user_name"));
                list.add(chatDetailsInfo);
            }

            info.setList(list);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        return info;
    }


    /**
     * Parses the list of conversations: each entry's logo, name, num and news keys fill
     * store_logo, store_name, chat_num and new_message. An entry missing any key is skipped.
     */
    public static List<ChatInfo> GetChatData(JSONArray json) {

        List<ChatInfo> list = new ArrayList<ChatInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object1 = json.getJSONObject(i);
                ChatInfo info = new ChatInfo();
                info.setTo_id(object1.getString("to_id"));

                info.setStore_logo(object1.getString("logo"));
                info.setStore_name(object1.getString("name"));
                info.setChat_num(object1.getString("num"));
                info.setNew_message(object1.getString("news"));
                info.setParent_id(object1.getString("parent_id"));

                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    //.....视频详情
    public static InstallInfo GetVideo(JSONObject json) {
        // Works like getHomeChildData but also reads ads from the same object with getAdData, and
        // does not read show_status. Both lists are set only after the ads array is found, so a
        // missing ads key leaves the result with neither an article list nor an ad list.
        InstallInfo installInfo = new InstallInfo();

        try {
            JSONArray articles = json.getJSONArray("articles");
            Log.i("shadowX", "招投标articles" + articles);

            List<InstallData> installDatas = new ArrayList<InstallData>();
            for (int i = 0; i < articles.length(); i++) {
                try {

                    InstallData info = new InstallData();
                    JSONObject object = articles.getJSONObject(i);
                    info.setTitle(object.getString("title"));
                    Log.i("shadowX", object.getString("title"));
                    info.setArticle_desc(object.getString("article_desc"));
                    info.setArticle_img(object.getString("article_img"));
                    info.setLink(object.getString("link"));
                    info.setAdd_time(object.getString("add_time"));
                    info.setArticle_id(object.getString("article_id"));
                    installDatas.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            JSONArray ads = json.getJSONArray("ads");
            // Replaced by the result of getAdData below, so this empty list is never used.
            List<HomeAdInfo> homeAdInfos = new ArrayList<HomeAdInfo>();

            Log.i("shadowX", "招投标" + installDatas);

            homeAdInfos = getAdData(ads);
            installInfo.setHomeAdInfos(homeAdInfos);
            installInfo.setInstallDatas(installDatas);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return installInfo;
    }


    //..................钱包

    public static MyWelletInfo GetMyWallet(JSONObject json) {

        // Both arrays are looked up before either setter runs, so a missing coupon key leaves the
        // integral list unset as well.
        MyWelletInfo info = new MyWelletInfo();
        try {

            JSONArray array = json.getJSONArray("integral");

            JSONArray array1 = json.getJSONArray("coupon");


            info.setIntegralInfos(getIntegral(array));

            info.setCouponInfos(getCoupon(array1));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return info;
    }

    /**
     * Reads points records with source, integral_val, integral_type and add_time kept as strings;
     * a record missing a key is skipped.
     */
    private static List<IntegralInfo> getIntegral(JSONArray json) {
        List<IntegralInfo> list = new ArrayList<IntegralInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object1 = json.getJSONObject(i);
                IntegralInfo integralInfo = new IntegralInfo();
                integralInfo.setSource(object1.getString("source"));
                integralInfo.setIntegral_val(object1.getString("integral_val"));
                integralInfo.setIntegral_type(object1.getString("integral_type"));
                integralInfo.setAdd_time(object1.getString("add_time"));

                Log.i("sshadowX", "我的钱包" + object1.getString("add_time"));
                list.add(integralInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;

    }

    /**
     * Maps all fifteen coupon keys, compared with GetFavorable's four. Each coupon has its own
     * try, so one with a missing key is skipped and the rest are kept.
     */
    public static List<CouponInfo> getCoupon(JSONArray json) {
        List<CouponInfo> list = new ArrayList<CouponInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object1 = json.getJSONObject(i);
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.setCoupon_sn(object1.getString("coupon_sn"));
                couponInfo.setCoupon_id(object1.getString("coupon_id"));
                couponInfo.setRemain_times(object1.getString("remain_times"));
                couponInfo.setUser_id(object1.getString("user_id"));
                couponInfo.setStore_id(object1.getString("store_id"));
                Log.i("sshadowX", "我的钱包" + object1.getString("store_id"));
                couponInfo.setCoupon_name(object1.getString("coupon_name"));
                couponInfo.setCoupon_value(object1.getString("coupon_value"));
                couponInfo.setUse_times(object1.getString("use_times"));
                couponInfo.setStart_time(object1.getString("start_time"));
                couponInfo.setEnd_time(object1.getString("end_time"));
                couponInfo.setMin_amount(object1.getString("min_amount"));
                couponInfo.setIf_issue(object1.getString("if_issue"));

                couponInfo.setStore_name(object1.getString("store_name"));
                couponInfo.setStore_logo(object1.getString("store_logo"));
                couponInfo.setValid(object1.getString("valid"));
                list.add(couponInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;

    }

    //.....评论更多详情
    public static List<CommentInfo> getDiscuss(JSONArray json) {
        // Uses the same five keys and CommentInfo mapping as getCommentData, but on an array the
        // caller supplies. A bad comment is skipped here instead of ending the loop.
        List<CommentInfo> list = new ArrayList<CommentInfo>();
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject object = json.getJSONObject(i);
                CommentInfo discussmoreInfo = new CommentInfo();
                discussmoreInfo.setPortrait(object.getString("portrait"));
                discussmoreInfo.setEvaluation_time(object.getString("evaluation_time"));
                discussmoreInfo.setBuyer_name(object.getString("buyer_name"));
                discussmoreInfo.setComment(object.getString("comment"));
                discussmoreInfo.setEvaluation(object.getString("evaluation"));
                list.add(discussmoreInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    //.....支付宝支付
    public static PaymentInfo GetZFBPay(JSONObject array) {
        // Copies the payment fields type, order_sn, pay_amount, url and body; a missing key leaves
        // that field and the later ones unset.
        PaymentInfo info = new PaymentInfo();
        try {
            info.setType(array.getString("type"));
            info.setOrder_sn(array.getString("order_sn"));
            info.setPay_amount(array.getString("pay_amount"));
            info.setUrl(array.getString("url"));
            info.setBody(array.getString("body"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return info;
    }


    public static AlipayGaiInfo GetZFBPayGai(JSONObject array) {
        // Reads only type and sign; a missing type also leaves sign unset, since it is read
        // second.
        AlipayGaiInfo info = new AlipayGaiInfo();
        try {
            info.setType(array.getString("type"));
            info.setSign(array.getString("sign"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return info;
    }


    //.....微信
    public static PaymentInfo getWXPayInfo(String json) {
        // Maps the WeChat Pay fields in resultData to PaymentInfo: appid to AppId, mch_id to
        // Partnerid, prepay_id to PrepayId and nonce_str to NonceStr. A missing key stops the
        // mapping at that point.
        PaymentInfo info = new PaymentInfo();
        try {
            JSONObject objData = new JSONObject(json);
            JSONObject payData = objData.getJSONObject("resultData");
            info.setAppId(payData.getString("appid"));
            info.setPartnerid(payData.getString("mch_id"));
            info.setPrepayId(payData.getString("prepay_id"));
            info.setNonceStr(payData.getString("nonce_str"));
            // The package value is a fixed literal, not taken from the response. It is set before
            // sign is read, so it is present even when sign is missing.
            info.setPackageValue("Sign=WXPay");
            info.setSign(payData.getString("sign"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Unlike the other parsers this one declares JSONException, so a malformed body or a missing
     * bg_img or status reaches the caller and no partial ExerciseInfo is returned.
     */
    public static ExerciseInfo getExercise(String json) throws JSONException {

        ExerciseInfo info = new ExerciseInfo();
        JSONObject object = new JSONObject(json);
        JSONObject object1 = object.getJSONObject("resultData");
        info.setBg_img(object1.getString("bg_img"));
        info.setStatus(object1.getString("status"));

        return info;

    }

    public static xiuyixiuInfo getxiuyxiu(String json) {
        // Reads status, title, price and desc from resultData; on failure the partly filled object
        // is returned.
        xiuyixiuInfo info = new xiuyixiuInfo();

        try {

            JSONObject object = new JSONObject(json);
            JSONObject object1 = object.getJSONObject("resultData");

            info.setStatus(object1.getString("status"));
            info.setTitle(object1.getString("title"));
            info.setPrice(object1.getString("price"));
            info.setDesc(object1.getString("desc"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }


}
