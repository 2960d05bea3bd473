/*
 * Supplies device records to the shared push loop in WandaPushBaseServiceImpl. getAddData pages
 * the device query and passes the names of sealed and non-sealed source types through
 * NeutronNameUtil; the update and delete queries return null, so those operations find nothing to
 * push. After a page is sent, the base class calls setSuccessData with the whole page and
 * setFailDataById with the ids the remote side rejected. Both forward those ids to the device
 * mapper.
 */
package cn.belrilia.rho.modules.third.service.wanda.push;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoDevicePushInfo;
import cn.belrilia.rho.modules.sys.utils.NeutronNameUtil;
import cn.belrilia.rho.modules.third.dao.wanda.RhoDeviceDatabaseMapper;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Class: RhoDevice2WandaServiceImpl
 * @Description: 数据接口EngineRoomDevice服务实现
 */
@Service
public class RhoDevice2WandaServiceImpl extends WandaPushBaseServiceImpl<WandaRhoDevicePushInfo> {
    @Autowired
    RhoDeviceDatabaseMapper deviceDatabaseMapper;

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
        return "RHO_DEVICE_ID";
    }

    @Override
    public PageInfo<WandaRhoDevicePushInfo> getAddData(Integer pageNum, Integer pageSize, boolean count) {
        // PageHelper.startPage applies only to the next query run on the current thread, so it
        // must stay directly before listRhoDeviceData. count=false skips the total-count query on
        // later pages.
        PageHelper.startPage(pageNum, pageSize, count);
        List<WandaRhoDevicePushInfo> list = deviceDatabaseMapper.listRhoDeviceData();

        // 中子终端名称设置
        if (CollUtil.isNotEmpty(list)) {
            list.forEach(item -> {
                // Type is stored as text, so a non-numeric value throws NumberFormatException.
                // That exception leaves handData entirely, because its fetches sit outside its try
                // block.
                Integer type = Integer.parseInt(item.getType());
                if (type.equals(EdeviceTypeEnum.SOURCE_NON_SEALED.getValue()) ||
                        type.equals(EdeviceTypeEnum.SOURCE_SEALED.getValue())) {
                    item.setName(NeutronNameUtil.originalName2MontageName(item.getName()));
                }
            });
        }
        return new PageInfo<>(list);

    }

    @Override
    public PageInfo<WandaRhoDevicePushInfo> getUpdateData(Integer pageNum, Integer pageSize, boolean count) {
        // Returning null makes fetchData report zero pages when counting, so handData logs that
        // there is nothing to push and returns.
        return null;
    }

    @Override
    public PageInfo<WandaRhoDevicePushInfo> getDeleteData(Integer pageNum, Integer pageSize, boolean count) {
        return null;
    }

    /**
     * 推送成功后，更新成功记录状态
     *
     * @param list
     */
    @Override
    public void setSuccessData(List<WandaRhoDevicePushInfo> list) {
        List<String> successIdList = list.stream().map(WandaRhoDevicePushInfo::getRhoDeviceId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(successIdList)) {
            deviceDatabaseMapper.updateRhoDeviceSuccess(successIdList);
        }
    }

    /**
     * 推送完成后，更新失败记录状态
     * 将新增和更新的失败数据状态更新为异常数据
     *
     * @param failIdSet 失败ID
     */
    @Override
    public void setFailDataById(Set<String> failIdSet) {
        if (CollUtil.isNotEmpty(failIdSet)) {
            deviceDatabaseMapper.updateRhoDeviceException(failIdSet);
        }
    }
}
