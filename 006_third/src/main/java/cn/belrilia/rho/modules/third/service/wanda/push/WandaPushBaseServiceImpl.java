/*
 * Drives batch pushes of database rows to a remote SOAP endpoint, while subclasses provide the
 * credentials, a data key, per-operation page queries and the status-update callbacks. handData
 * asks fetchData for the first page with counting on to learn the page total, then loops and
 * passes each page to doPush. doPush builds the XML request, signs it, sends it with SoapClient
 * and parses the nested reply. Depending on the reply code, it then calls setSuccessData for the
 * whole page and setFailDataById for the ids listed as failed.
 */
package cn.belrilia.rho.modules.third.service.wanda.push;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HtmlUtil;
import cn.hutool.http.webservice.SoapClient;
import cn.belrilia.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.core.framework.utils.DateUtils;
import cn.belrilia.rho.modules.sys.model.wanda.base.WandaDto;
import cn.belrilia.rho.modules.sys.model.wanda.base.request.WandaRequestBody;
import cn.belrilia.rho.modules.sys.model.wanda.base.request.WandaRequestDataList;
import cn.belrilia.rho.modules.sys.model.wanda.base.request.WandaRequestHeader;
import cn.belrilia.rho.modules.sys.model.wanda.base.request.WandaRequestRequest;
import cn.belrilia.rho.modules.sys.model.wanda.base.request.WandaRequestRoot;
import cn.belrilia.rho.modules.sys.model.wanda.base.response.WandaResponseReport;
import cn.belrilia.rho.modules.sys.model.wanda.base.response.WandaResponseRoot;
import cn.belrilia.rho.modules.sys.model.wanda.base.response.WandaResponseSoapEnvelope;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;

import jakarta.annotation.Resource;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.codec.digest.DigestUtils;

@Slf4j
public abstract class WandaPushBaseServiceImpl<T> implements WandaPushBaseService<T> {

    /**
     * This mapper both writes the request XML and reads the SOAP reply. Before each serialisation,
     * doPush turns on the XML declaration and XML 1.1 output on this shared instance.
     */
    @Resource
    protected XmlMapper xmlMapper;

    @Resource
    private SysProperties sysProperties;

    @Override
    public void handData(OperationType optType) {

        // pageNum is never advanced, so every fetch asks for page 1. The loop length comes only
        // from currentPage against the total counted by the first fetch.
        int pageNum = 1;
        int pageSize = 1000;
        int currentPage = 1;
        int successPages = 0;
        int failPages = 0;

        // Only this first fetch counts rows. For example, 2500 pending rows at 1000 per page give
        // totalPages 3, and that figure stays fixed for the rest of the run.
        WandaDto dto = fetchData(pageNum, pageSize, true, optType);
        int totalPages = dto.getPageTotal();
        if (totalPages == 0) {
            log.info(">>>>>>>>>> 没有需要推送的数据 <<<<<<<<<<");
            return;
        }
        log.info("##### 总共 {} 页数据需要推送 #####", totalPages);

        while (currentPage <= totalPages) {

            // The DTO object holds the PageInfo from the subclass query. An empty list ends the
            // whole loop, not just this page.
            PageInfo<T> pageInfo = (PageInfo<T>) dto.getObject();
            if (CollUtil.isEmpty(pageInfo.getList())) {
                log.info("第 {} 页没有数据，跳过", currentPage);
                break;
            }

            try {
                log.info(">>>>>> 开始推送第 {} 页数据，共 {} 条 <<<<<<", currentPage, pageInfo.getList().size());
                XxlJobHelper.log(">>>>>> 开始推送第 {} 页数据，共 {} 条 <<<<<<", currentPage, pageInfo.getList().size());
                doPush(pageInfo, optType);
                // doPush logs and returns normally when the response is empty, so those pages
                // are also counted as successful.
                successPages++;
                log.info(">>>>>> 第 {} 页数据推送成功 <<<<<<", currentPage);
                XxlJobHelper.log(">>>>>> 第 {} 页数据推送成功 <<<<<<", currentPage);

            } catch (Exception e) {
                // Any exception from doPush lands here and is counted, including the
                // ServiceException it throws on serialisation or reply-parsing errors; the loop
                // then moves on to the next fetch.
                failPages++;
                log.error("!!!!!!!!! 第 {} 页数据推送失败: {}", currentPage, e.getMessage(), e);
                // 记录错误信息
                XxlJobHelper.log("第 {} 页数据推送失败: {}", currentPage, e.getMessage());

            } finally {
                // Clearing the list drops this page's rows before the next fetch. It sits in
                // finally so it runs whether the push succeeded or failed.
                if (CollUtil.isNotEmpty(pageInfo.getList())) {
                    pageInfo.getList().clear();
                }
            }

            currentPage++;

            // Later fetches pass count=false, so no count query runs and the DTO's page total is
            // not set; only its object is read.
            dto = fetchData(pageNum, pageSize, false, optType);
        }

        log.info("##### 任务统计: 总页数={} 成功页数={} 失败页数={} #####", totalPages, successPages, failPages);
        XxlJobHelper.log("任务统计: 总页数={} 成功页数={} 失败页数={}", totalPages, successPages, failPages);
    }

    /**
     * Dispatches on optType to the matching subclass query and wraps the result. An unknown type
     * throws ServiceException, and a null result counts as zero pages when count is true.
     */
    private WandaDto fetchData(Integer pageNum, Integer pageSize, boolean count, OperationType optType) {
        PageInfo<T> pageInfo;

        final WandaDto dto = new WandaDto();

        if (optType == OperationType.ADD) {

            pageInfo = getAddData(pageNum, pageSize, count);

        } else if (optType == OperationType.UPDATE) {

            pageInfo = getUpdateData(pageNum, pageSize, count);

        } else if (optType == OperationType.DELETE) {

            pageInfo = getDeleteData(pageNum, pageSize, count);

        } else {

            throw new ServiceException("参数不合法");
        }

        if (count) {
            if (Objects.isNull(pageInfo)) {
                dto.setPageTotal(0);
            } else {
                dto.setPageTotal(pageInfo.getPages());
            }
        }
        dto.setObject(pageInfo);

        return dto;
    }

    /**
     * Returns without sending when the page is null or empty. Serialisation and reply-parsing
     * failures are logged and rethrown as ServiceException, whereas a blank reply is only logged
     * and returns, leaving the page's rows unmarked.
     */
    private void doPush(PageInfo<T> pageInfo, OperationType optType) {
        if (Objects.isNull(pageInfo) || CollUtil.isEmpty(pageInfo.getList())) {
            return;
        }
        // 获取具体数据集合
        List<T> list = pageInfo.getList();

        // 1.封装xml数据
        // 1.1 开始封装请求头
        WandaRequestHeader header = new WandaRequestHeader();
        String msgId = UUID.randomUUID().toString();
        header.setMsgId(msgId);
        header.setAction("push");
        String dateTime = DateUtils.formatDateTime(new Date());
        header.setSendTime(dateTime);
        String records = String.valueOf(list.size());
        header.setRecords(records);
        header.setPageSum(String.valueOf(pageInfo.getPages()));
        header.setPageSize(String.valueOf(pageInfo.getPageSize()));
        header.setPageNum(String.valueOf(pageInfo.getPageNum()));

        // 1.2 封装数据
        WandaRequestDataList dataList = new WandaRequestDataList(list);
        WandaRequestBody body = new WandaRequestBody(dataList);
        WandaRequestRequest requestRequest = new WandaRequestRequest(header, body);

        // 1.3 封装xml
        String xml;

        try {

            xmlMapper.configure(ToXmlGenerator.Feature.WRITE_XML_DECLARATION, true);
            xmlMapper.configure(ToXmlGenerator.Feature.WRITE_XML_1_1, true);
            WandaRequestRoot root = new WandaRequestRoot(requestRequest);
            xml = xmlMapper.writeValueAsString(root);

        } catch (Exception e) {
            // 记录异常并返回失败
            log.error("[推送失败] xml序列化阶段异常：", e);
            XxlJobHelper.log("[推送失败] xml序列化阶段异常：{}", e.getMessage());
            throw new ServiceException("xml序列化阶段异常：" + e.getMessage());
        }

        // 2.计算签名数据
        String signDate = DateUtils.format(new Date(), "yyyyMMdd");
        // The URL signature is the MD5 hex of appKey, the yyyyMMdd date and the secret from
        // SysProperties. The separate arg8 signature below uses the full send time and appSecret()
        // instead.
        String plaintext = appKey().concat(signDate).concat(sysProperties.getWandaAppSecret());
        String signText = DigestUtils.md5Hex(plaintext);
        // The suffix begins with '&' and is appended to the configured URL as is, so that URL
        // needs to carry a query string already. SOAP parameters arg0 to arg8 then carry message
        // id, app key, send time, record count, format, data key, XML payload, operation value and
        // signature.
        String urlSuffixStr = "&appkey=" + appKey() + "&strtime=" + signDate + "&sign=" + signText;

        // 3.发送请求
        String xmlStr = SoapClient.create(sysProperties.getWandaPullUrl().concat(urlSuffixStr))
                .setMethod("ws:dataReceiveService", "http://ws.databus.wondersgroup.com/")
                .setParam("arg0", msgId, false)
                .setParam("arg1", appKey(), false)
                .setParam("arg2", dateTime, false)
                .setParam("arg3", records, false)
                .setParam("arg4", "XML", false)
                .setParam("arg5", dataKey(), false)
                .setParam("arg6", xml, false)
                .setParam("arg7", optType.getValue(), false)
                .setParam("arg8", DigestUtils.md5Hex(appKey() + dateTime + appSecret()), false)
                .send();

        // 4.处理结果数据
        // xmlStr为空，则尝试下次循环，数据未丢失
        if (StrUtil.isBlank(xmlStr)) {
            // 记录异常并返回失败
            log.error("[推送警告] 返回结果为空");
            XxlJobHelper.log("[推送警告] 返回结果为空");
            return;
        }

        WandaResponseRoot root;

        try {
            if (log.isDebugEnabled()) {
                log.debug("万达仓接口返回xmlStr=={}", xmlStr);
            }
            // The reply is parsed twice. First the SOAP envelope is read; then the returnStr text
            // inside it arrives HTML-escaped and is unescaped before being read as the response
            // root.
            WandaResponseSoapEnvelope soapEnvelope = xmlMapper.readValue(xmlStr, WandaResponseSoapEnvelope.class);
            if (log.isDebugEnabled()) {
                log.debug("万达仓接口返回soapEnvelope=={}", soapEnvelope);
            }
            root = xmlMapper.readValue(HtmlUtil.unescape(soapEnvelope
                    .getBody()
                    .getDataReceiveServiceResponse()
                    .getReturnStr()), WandaResponseRoot.class);
            if (log.isDebugEnabled()) {
                log.debug("万达仓接口返回root=={}", xmlMapper.writeValueAsString(root));
            }

        } catch (Exception e) {
            // 记录异常并返回失败
            log.error("[推送失败] xml解析返回结果阶段异常：", e);
            XxlJobHelper.log("[推送失败] xml解析返回结果阶段异常：{}", e.getMessage());
            throw new ServiceException("xml解析返回结果阶段异常：" + e.getMessage());
        }

        // 5.判断处理结果
        if (Objects.nonNull(root)) {

            log.error("[推送结束] 响应：{}", root.getResponse());
            XxlJobHelper.log("[推送结束] 响应：{}", root.getResponse());

            // 然后根据结果更新数据标识为成功，批量操作
            Set<String> failIdSet = new HashSet<>();

            // Code 200 leaves failIdSet empty, so the whole page is marked successful. Any other
            // code with no report, or with blank failKeys, returns with nothing marked.
            if (!"200".equals(root.getResponse().getCode())) {

                WandaResponseReport report = root.getResponse().getReport();
                if (!Objects.nonNull(report) || !StrUtil.isNotBlank(report.getFailKeys())) {

                    log.error("[推送失败] 错误响应：{}", root.getResponse());
                    XxlJobHelper.log("[推送失败] 错误响应：{}", root.getResponse());
                    return;
                }

                log.error("[部分推送失败] 错误响应：{}", root.getResponse());
                XxlJobHelper.log("[部分推送失败] 错误响应：{}", root.getResponse());

                // 解析失败记录
                String failKeys = report.getFailKeys();
                // failKeys is read as a bracketed, comma-separated list: the first and last
                // characters are dropped, and each entry's second colon-separated part becomes an
                // id. A value shaped like [K:11,K:12] yields ids 11 and 12.
                String[] split = failKeys.substring(1, failKeys.length() - 1).split(",");

                for (String s : split) {
                    String id = s.split(":")[1];
                    failIdSet.add(id);
                }
                log.error("[部分推送失败] 失败ID数量: {}，失败的ID列表: {}", failIdSet.size(), failIdSet);
                XxlJobHelper.log("[部分推送失败] 失败ID数量: {}，失败的ID列表: {}", failIdSet.size(), failIdSet);
            }

            // The full page, failed ids included, is marked successful first. The failure update
            // runs afterwards, so it is the later write for those ids.
            setSuccessData(list);
            if (CollUtil.isNotEmpty(failIdSet)) {
                setFailDataById(failIdSet);
            }
        }
    }

    private void cleanInvalidXmlCharsInList(List<T> list) {
        for (T item : list) {
            cleanInvalidXmlCharsInObject(item);
        }
    }

    /**
     * 递归清理对象中的非法XML字符
     * @param obj 要清理的对象
     */
    private void cleanInvalidXmlCharsInObject(Object obj) {
        if (obj == null) {
            return;
        }

        try {
            Class<?> clazz = obj.getClass();
            // getDeclaredFields covers only fields declared on the object's own class, not
            // inherited ones. String fields are rewritten in place, and other non-leaf values are
            // walked recursively.
            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(obj);

                if (value instanceof String) {
                    String cleanedValue = cleanInvalidXmlChars((String) value);
                    field.set(obj, cleanedValue);
                } else if (value != null && !isPrimitiveOrWrapper(value.getClass())) {
                    // 递归清理复杂对象
                    cleanInvalidXmlCharsInObject(value);
                }
            }
        } catch (Exception e) {
            // Any reflection failure is logged as a warning and swallowed, so fields after the
            // failing one in this object keep their values.
            log.warn("清理对象非法字符时发生异常: {}", e.getMessage());
        }
    }

    /**
     * 判断是否为基本类型或包装类型
     */
    private boolean isPrimitiveOrWrapper(Class<?> clazz) {
        return clazz.isPrimitive() ||
                clazz == String.class ||
                clazz == Boolean.class ||
                clazz == Character.class ||
                clazz == Byte.class ||
                clazz == Short.class ||
                clazz == Integer.class ||
                clazz == Long.class ||
                clazz == Float.class ||
                clazz == Double.class ||
                clazz == Date.class ||
                clazz.isEnum();
    }

    /**
     * 清理字符串中的XML非法字符
     * XML 1.0规范中允许的字符范围：
     * #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]
     */
    private String cleanInvalidXmlChars(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }

        StringBuilder cleaned = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);

            // 检查字符是否在XML 1.0规范允许的范围内
            if ((c >= 0x20 && c <= 0xD7FF) ||
                    (c >= 0xE000 && c <= 0xFFFD) ||
                    (c >= 0x10000 && c <= 0x10FFFF) ||
                    (c == 0x9) || (c == 0xA) || (c == 0xD)) {
                cleaned.append(c);
            }
        }

        return cleaned.toString();
    }

}
