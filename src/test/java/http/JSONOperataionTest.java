/*
 * Unit tests for JSONOperataion's parsers, run under Robolectric because getHttpMessage shows a
 * Toast through the application context. Each test feeds a hand-written JSON string, in single
 * quotes, which org.json accepts, and checks the info objects that come back: the result envelope,
 * the cart grouped by store, the nested region tree, goods details and the home page sections. The
 * expectations fix the edge cases the screens depend on: a body that is not JSON, missing keys,
 * empty arrays and partial data.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import info.CartPageInfo;
import info.GoodsInfo;
import info.HomeInfo;
import info.RegionInfo;

@RunWith(RobolectricTestRunner.class)
public class JSONOperataionTest {

    @Test
    public void envelopeReadsCodeMessageAndCount() throws Exception {
        // A body that is not JSON is expected to be reported as code "110", the code the failure
        // envelopes below use, rather than throwing.
        assertEquals("110", JSONOperataion.getResultCode("<html>502</html>"));
        assertEquals("200", JSONOperataion.getResultCode("{'resultCode':'200'}"));
        assertEquals("没有了", JSONOperataion.getResultMessage("{'resultCode':'110','resultMessage':'没有了'}"));
        // A missing resultMessage is expected to give an empty string, not null.
        assertEquals("", JSONOperataion.getResultMessage("{'resultCode':'200'}"));

        assertTrue(JSONOperataion.getHttpMessage("{'resultCode':'200'}", RuntimeEnvironment.getApplication()));
        // A success shows no toast; a failure returns false and toasts its resultMessage, so that
        // text is what the user sees.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(JSONOperataion.getHttpMessage("{'resultCode':'110','resultMessage':'密码错误'}",
                RuntimeEnvironment.getApplication()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        String page = "{'resultCount':{'limit':'10','curr_page':'2','pageper':'10','item_count':'25','page_count':'3'}}";
        assertEquals("2", JSONOperataion.getResultCount(page).getCurr_page());
        // curr_page stays the string "2", while page_count is read as an int, so "3" gives 3.
        assertEquals(3, JSONOperataion.getResultCount(page).getPage_count());
    }

    @Test
    public void cartIsEmptyByKindsOrGroupedByStore() {
        CartPageInfo empty = JSONOperataion.getCartPagerInfo(
                "{'resultData':{'status':{'quantity':'0','amount':'0.00','kinds':'0'}}}");
        assertEquals("0", empty.getStatusInfo().getKinds());
        // With kinds "0" and no carts array, the groups list is expected to stay null rather than
        // be empty, so callers must check for null.
        assertNull(empty.getGroups_list());

        // One goods row, with rec_id and is_select left as %s and filled per row by String.format.
        String row = "'rec_id':'%s','goods_id':'9','goods_name':'茶','spec_id':'4','specification':'红',"
                + "'price':'5.00','subtotal':'10.00','quantity':'2','goods_image':'a.jpg','is_select':'%s'";
        CartPageInfo cart = JSONOperataion.getCartPagerInfo("{'resultData':{'status':{'quantity':'3','amount':'15.00',"
                + "'kinds':'2','whole_select':'0','no_select':'1'},'carts':["
                + "{'store_name':'甲店','store_id':'7','amount':'10.00','quantity':'2','store_select':'1','goods':[{"
                + String.format(row, "1", "1") + "}]},"
                + "{'store_name':'乙店','store_id':'8','amount':'0.00','quantity':'1','store_select':'0','goods':[{"
                + String.format(row, "2", "0") + "},{" + String.format(row, "3", "0") + "}]}]}}");
        assertEquals("15.00", cart.getStatusInfo().getAmount());
        assertEquals("2", cart.getStatusInfo().getKinds());
        assertEquals("0", cart.getStatusInfo().getWhole_select());
        assertEquals(2, cart.getGroups_list().size());
        assertEquals("1", cart.getGroups_list().get(0).getStore_select());
        // The children are looked up by the group's store_id ("8" for the second store), so
        // getChilds_list maps a store id to that store's goods in input order.
        List<GoodsInfo> second = cart.getChilds_list().get(cart.getGroups_list().get(1).getStore_id());
        assertEquals(2, second.size());
        assertEquals("3", second.get(1).getRec_id());
        assertEquals("0", second.get(1).getIs_select());
        // Store "7" has one row, built with is_select "1"; looking it up by the literal key shows
        // that the map keys are the raw store_id strings.
        assertEquals("1", cart.getChilds_list().get("7").get(0).getIs_select());
    }

    @Test
    public void regionChildrenAreKeyedByTheParentsName() {
        // Each region holds its children under a key equal to its own region_name (江苏 holds its
        // cities under '江苏'), the same shape that Accounts.regions builds.
        List<RegionInfo> regions = JSONOperataion.getRegionData("{'resultData':["
                + "{'region_id':'1','region_name':'江苏','江苏':["
                + "{'region_id':'11','region_name':'南京','南京':[{'region_id':'111','region_name':'玄武'}]},"
                + "{'region_id':'12','region_name':'苏州','苏州':[]}]},"
                + "{'region_id':'2','region_name':'台湾','台湾':[]}]}");
        assertEquals(2, regions.size());
        RegionInfo nanjing = regions.get(0).getRegionInfoList().get(0);
        assertEquals("南京", nanjing.getRegion_name());
        assertEquals("111", nanjing.getRegionInfoList().get(0).getRegion_id());
        // An empty child array gives an empty list, not null, at every level.
        assertEquals(0, regions.get(0).getRegionInfoList().get(1).getRegionInfoList().size());
        assertEquals(0, regions.get(1).getRegionInfoList().size());
    }

    @Test
    public void goodsDetailsCarrySpecsPriceTiersAndImages() {
        GoodsInfo goods = JSONOperataion.getGoodsDatailsData("{'resultData':{'goods':{'goods_id':'9','store_id':'7',"
                + "'goods_name':'茶','description':'<p>好</p>','cate_id':'3','cate_name':'饮品','brand':'','spec_qty':'2',"
                + "'spec_name_1':'颜色','spec_name_2':'尺码','default_spec':'4','default_image':'a.jpg','price':'5.00',"
                + "'market_price':'6.00','tags':'','title':'新茶','aftersales':'','parameter':'',"
                + "'_specs':[{'spec_id':'4','goods_id':'9','spec_1':'红','spec_2':'大','color_rgb':'','price':'5.00','stock':'8'},"
                + "{'spec_id':'5','goods_id':'9','spec_1':'','spec_2':'','color_rgb':'','price':'4.00','stock':'0'}],"
                + "'price_list':[{'num':'10','price':'4.50','unit':'件'},{'num':'100'}],"
                + "'_images':[{'image_id':'1','goods_id':'9','image_url':'b.jpg','thumbnail':'','sort_order':'1','file_id':'2'}]}}}");
        assertEquals("2", goods.getSpec_qty());
        assertEquals("红", goods.getSpecsInfos().get(0).getSpec_1());
        assertEquals("8", goods.getSpecsInfos().get(0).getStock());
        // The second spec's empty spec_1 is expected to come back as null, so empty strings in
        // specs count as absent.
        assertNull(goods.getSpecsInfos().get(1).getSpec_1());
        // The second price tier has num but no price, and the test expects only the first tier to
        // remain.
        assertEquals(1, goods.getPriceLists().size());
        assertEquals("4.50", goods.getPriceLists().get(0).getPirce());
        assertEquals("b.jpg", goods.getImageTitleInfos().get(0).getImage_url());

        // Although goods_id is given, the missing fields are expected to leave even goods_id null:
        // an unfilled object is returned instead of an exception.
        assertNull(JSONOperataion.getGoodsDatailsData("{'resultData':{'goods':{'goods_id':'9'}}}").getGoods_id());
    }

    @Test
    public void homeSectionsAreReadInOrderUntilOneIsMissing() throws Exception {
        // The ad fields without their closing brace, so that culling, toutiao and week can add
        // their extra keys before closing.
        String ad = "{'logo':'l.jpg','ad_type':'goods','ad_go_id':'9','ad_name':'n','ad_id':'1'";
        HomeInfo home = JSONOperataion.getHomeData(new JSONObject("{'ad_one':[" + ad + "}],'ad_two':[" + ad + "}],"
                + "'ad_three':[],'ad_four':[],'ad_five':[" + ad + "}],'culling':[" + ad + ",'remarks':'r'}],"
                + "'toutiao':[" + ad + ",'remarks':'头条'}],'week':[" + ad + ",'newprice':'1','oldprice':'2'}],"
                + "'industries':[{'appicon':'i.png','cate_id':'5','cate_name':'农业'}],"
                + "'rec_goods':[{'goods_name':'茶','default_image':'a.jpg','price':'5.00','title':'t','goods_id':'9'}]}"));
        assertEquals("goods", home.getAd_tow().get(0).getAd_type());
        // An empty array gives an empty list, unlike a missing key.
        assertEquals(0, home.getAd_three().size());
        assertEquals("l.jpg", home.getCulling().get(0).getLogo());
        assertEquals(1, home.getToutiao().size());
        assertEquals("9", home.getWeek().get(0).getAd_go_id());
        assertEquals("5", home.getIndustries().get(0).getCate_id());
        assertEquals("9", home.getGoodsSearchInfo().get(0).getGoods_id());

        // ad_two is missing, and ad_three, though present, is expected to stay null: sections are
        // read in order, and reading stops at the first absent key.
        HomeInfo partial = JSONOperataion.getHomeData(new JSONObject("{'ad_one':[" + ad + "}],'ad_three':[]}"));
        assertEquals(1, partial.getAd_one().size());
        assertNull(partial.getAd_tow());
        assertNull(partial.getAd_three());
    }
}
