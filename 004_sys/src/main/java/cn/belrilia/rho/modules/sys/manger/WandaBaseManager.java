/*
 * Fetches paged JSON over HTTP GET and parses each page into a WandaDto. Subclasses supply the URL
 * and build per-page query parameters. getDataInfo requests page 1, reads the page count from
 * root.request.header.pageSum, then requests pages 2 through that count. Each page is parsed by
 * convertJson, which keeps root.request.body.dataList.data as the page's array. httpGet repeats a
 * request after a 500 ms pause when the response text is exactly "504", making at most three
 * attempts.
 */
package cn.belrilia.rho.modules.sys.manger;

import cn.belrilia.rho.core.framework.utils.HttpUtil;
import cn.belrilia.rho.modules.sys.model.wanda.base.WandaDto;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

/**
 * 数据拉取服务基类
 */
@Slf4j
public abstract class WandaBaseManager {

    public abstract String getAppkey();

    public abstract String getUrl();

    public abstract String getAppSecret();

    /**
     * Called once per page with the same dataType and page size but a new page number.
     */
    protected abstract HashMap<String, String> GenMedicalSystemParam(String dataType, Integer pageNo, Integer pageSize);

    /**
     * 解析json数据
     */
     protected WandaDto convertJson(String responseText) {
        // Empty text and unparseable JSON both yield null rather than an empty WandaDto.
        if (StringUtil.isEmpty(responseText)) {
            log.info("获取数据为空");
            return null;
        }
        WandaDto model = new WandaDto();
        com.alibaba.fastjson2.JSONObject jsonObject;
        try {
            jsonObject = JSONObject.parseObject(responseText);
        } catch (com.alibaba.fastjson2.JSONException e) {
            log.info("解析json失败，json数据为：{}", responseText);
            return null;
        }
        // Any missing key along the path leaves the array or the page total unset instead of
        // failing.
        if (jsonObject != null && jsonObject.containsKey("root")) {
            com.alibaba.fastjson2.JSONObject root = jsonObject.getJSONObject("root");
            if (root.containsKey("request")) {
                com.alibaba.fastjson2.JSONObject request = root.getJSONObject("request");
                if (request.containsKey("body")) {
                    com.alibaba.fastjson2.JSONObject body = request.getJSONObject("body");
                    if (body.containsKey("dataList")) {
                        com.alibaba.fastjson2.JSONObject dataList = body.getJSONObject("dataList");
                        if (dataList.containsKey("data")) {
                            JSONArray data = dataList.getJSONArray("data");
                            model.setJsonArray(data);
                        }
                    }
                }
                if (request.containsKey("header")) {
                    com.alibaba.fastjson2.JSONObject header = request.getJSONObject("header");
                    Integer pageSum = header.getInteger("pageSum");
                    model.setPageTotal(pageSum);
                }
            }
        }
        // A missing page total becomes 0, which getDataInfo treats as no data.
        if (Objects.isNull(model.getPageTotal())) {
            log.info("解析总页数失败，json数据为：{}", responseText);
            model.setPageTotal(0);
        }
        return model;
    }

     protected List<WandaDto> getDataInfo(String dataType) {
        Integer pageNo = 1;
        Integer pageSize = 20; //每页的数量

        List<WandaDto> resultList = new ArrayList<>();
        HashMap<String, String> paramMap = GenMedicalSystemParam(dataType, pageNo, pageSize);
        // Starts the retry counter at 0, allowing up to three attempts per page.
        String responseText = httpGet(getUrl(), paramMap, 0);
        WandaDto wandaPullModel = convertJson(responseText);
        // Returns null, not an empty list, when the first page fails or reports zero pages.
        if (wandaPullModel == null || wandaPullModel.getPageTotal() == 0) {
            return null;
        }
        resultList.add(wandaPullModel);
        //获取后续页数据
        Integer pageTotal = wandaPullModel.getPageTotal();
        // For example, pageSum 3 fetches pages 2 and 3 and returns three entries. A later page
        // that fails to parse adds a null entry instead of stopping the loop.
        for (Integer i = 2; i <= pageTotal; i++) {
            HashMap<String, String> tempParam = GenMedicalSystemParam(dataType, i, pageSize);
            String tempResponse = httpGet(getUrl(), tempParam, 0);
            WandaDto result = convertJson(tempResponse);
            resultList.add(result);
            pageNo = i;
        }
        return resultList;
    }

    public String httpGet(String url, HashMap<String, String> paramMap, Integer count) {
        // Attempts happen with count 0, 1 and 2, and the fourth level returns null. A null count
        // returns null without any request.
        if (count == null || count == 3) {
            return null;
        }
        String response = HttpUtil.doGet2(url, paramMap);
        // Only the exact text "504" triggers a retry. Any other response, including other error
        // texts, is returned as-is.
        if ("504".equals(response)) {
            log.error("504");
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                log.error(ex.toString());
                throw new RuntimeException(ex);
            }
            // Recursion depth is bounded by the count check above.
            return httpGet(url, paramMap, count + 1);
        }
        return response;
    }
}
