/*
 * Supplies error-data return log rows to the shared push loop in WandaPushBaseServiceImpl under
 * the ID data key. Only the add operation returns data, paged from dao.getAddData. Update and
 * delete return null, which the base class reads as zero pages, and status updates reach the
 * mapper as id lists.
 */
package cn.belrilia.rho.modules.third.service.wanda.push;

import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaPullFswsErrorDataReturnLog;
import cn.belrilia.rho.modules.third.dao.wanda.FswsErrorDataReturnLogMapper;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class WandaPushFswsErrorDataReturnLogServiceImpl extends WandaPushBaseServiceImpl<WandaPullFswsErrorDataReturnLog> {

    @Resource
    private FswsErrorDataReturnLogMapper dao;

    @Override
    public String appKey() {
        return "APP_KEY_PLACEHOLDER";
    }

    @Override
    public String appSecret() {

        return "APP_SECRET_PLACEHOLDER";
    }

    @Override
    public String dataKey() {
        return "ID";
    }

    @Override
    public PageInfo<WandaPullFswsErrorDataReturnLog> getAddData(Integer pageNum, Integer pageSize, boolean count) {
        // PageHelper paginates only the next query on the thread, so startPage must stay directly
        // before dao.getAddData.
        PageHelper.startPage(pageNum, pageSize, count);
        return new PageInfo<>(dao.getAddData());
    }

    @Override
    public PageInfo<WandaPullFswsErrorDataReturnLog> getDeleteData(Integer pageNum, Integer pageSize, boolean count) {
        return null;
    }

    @Override
    public PageInfo<WandaPullFswsErrorDataReturnLog> getUpdateData(Integer pageNum, Integer pageSize, boolean count) {
        return null;
    }

    @Override
    public void setSuccessData(List<WandaPullFswsErrorDataReturnLog> successDataList) {
        if (CollectionUtils.isNotEmpty(successDataList)) {
            // Duplicate ids are removed before the update, and an empty or null list skips the
            // mapper call.
            List<String> idList = successDataList.stream().map(WandaPullFswsErrorDataReturnLog::getId).distinct().collect(Collectors.toList());
            dao.updateSuccessByIdList(idList);
        }
    }

    @Override
    public void setFailDataById(Set<String> failDataIdSet) {
        if (CollectionUtils.isNotEmpty(failDataIdSet)) {
            // The failed-id set is copied into a list for updateFailByIdList. An empty or null set
            // skips the update.
            List<String> idList = new ArrayList<>(failDataIdSet);
            dao.updateFailByIdList(idList);
        }
    }

}
