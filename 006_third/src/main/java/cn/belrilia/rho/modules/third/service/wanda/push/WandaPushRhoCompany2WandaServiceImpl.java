/*
 * Supplies hospital (company) rows for the Wanda push from a remote ICompanyPushProvider, and
 * every push-state change goes back to that provider. Add pages come from it, taken rows are
 * cleared from its queue through setRhoCompanyNeedFalse, and failed ids are reported through
 * setRhoCompanyException. The update and delete pages return null, so only the add operation
 * yields rows here.
 */
package cn.belrilia.rho.modules.third.service.wanda.push;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyPushProvider;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * @Class: WandaPushRhoCompany2WandaServiceImpl
 * @Description: 数据接口推送院区（企业）服务实现，推送数据及状态由企业推送Provider维护
 */
@Service
public class WandaPushRhoCompany2WandaServiceImpl extends WandaPushBaseServiceImpl<WandaRhoCompanyPushInfo> {

    /**
     * Resolved over Dubbo; every data call in this class goes to this remote service.
     */
    @DubboReference
    private ICompanyPushProvider companyPushProvider;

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
        // Name of the field whose value identifies each pushed row, matching the getRhoHospitalId
        // value used when marking success.
        return "RHO_HOSPITAL_ID";
    }

    @Override
    public PageInfo<WandaRhoCompanyPushInfo> getAddData(Integer pageNum, Integer pageSize, boolean count) {
        return companyPushProvider.pageRhoCompanyData(pageNum, pageSize, count);
    }

    @Override
    public PageInfo<WandaRhoCompanyPushInfo> getUpdateData(Integer pageNum, Integer pageSize, boolean count) {
        return null;
    }

    @Override
    public PageInfo<WandaRhoCompanyPushInfo> getDeleteData(Integer pageNum, Integer pageSize, boolean count) {
        return null;
    }

    /**
     * 推送成功后，更新成功记录状态
     *
     * @param list
     */
    @Override
    public void setSuccessData(List<WandaRhoCompanyPushInfo> list) {
        // Ids come from getRhoHospitalId of each pushed row. The list itself must not be null,
        // since it is streamed directly.
        List<String> successIdList = list.stream().map(WandaRhoCompanyPushInfo::getRhoHospitalId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(successIdList)) {
            companyPushProvider.setRhoCompanyNeedFalse(successIdList);
        }
    }

    /**
     * 推送完成后，更新失败记录状态
     *
     * @param failIdSet 失败ID
     */
    @Override
    public void setFailDataById(Set<String> failIdSet) {
        if (CollUtil.isNotEmpty(failIdSet)) {
            // The set is copied into a list for the provider. A null or empty set makes no remote
            // call.
            companyPushProvider.setRhoCompanyException(new ArrayList<>(failIdSet));
        }
    }
}
