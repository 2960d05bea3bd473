/*
 * Supplies engine-room place records to the shared push loop in WandaPushBaseServiceImpl, keyed
 * remotely by RHO_ENGINE_ROOM_ID. Only the add operation has data: getAddData pages
 * listRhoPlaceData unchanged, while the update and delete queries return null, which the base
 * class treats as zero pages. After each page is sent, the pushed ids go to the place mapper
 * through setSuccessData and the rejected ids through setFailDataById.
 */
package cn.belrilia.rho.modules.third.service.wanda.push;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoPlacePushInfo;
import cn.belrilia.rho.modules.third.dao.wanda.RhoPlaceDatabaseMapper;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Class: RhoPlace2WandaServiceImpl
 * @Description: 数据接口推送EngineRoomFsws服务实现
 */
@Service
public class RhoPlace2WandaServiceImpl extends WandaPushBaseServiceImpl<WandaRhoPlacePushInfo> {
    @Autowired
    RhoPlaceDatabaseMapper placeDatabaseMapper;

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
        return "RHO_ENGINE_ROOM_ID";
    }

    @Override
    public PageInfo<WandaRhoPlacePushInfo> getAddData(Integer pageNum, Integer pageSize, boolean count) {
        // This call must stay immediately before the mapper call, since PageHelper paginates only
        // the next query run on the current thread.
        PageHelper.startPage(pageNum, pageSize, count);
        return new PageInfo<>(placeDatabaseMapper.listRhoPlaceData());
    }

    @Override
    public PageInfo<WandaRhoPlacePushInfo> getUpdateData(Integer pageNum, Integer pageSize, boolean count) {
        return null;
    }

    @Override
    public PageInfo<WandaRhoPlacePushInfo> getDeleteData(Integer pageNum, Integer pageSize, boolean count) {
        return null;
    }

    /**
     * 推送成功后，更新成功记录状态
     *
     * @param list
     */
    @Override
    public void setSuccessData(List<WandaRhoPlacePushInfo> list) {
        // Every id of the page is collected here, including ones the remote side rejected. The
        // base class applies the failure update afterwards for those ids.
        List<String> successIdList = list.stream().map(WandaRhoPlacePushInfo::getRhoEngineRoomId).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(successIdList)) {
            placeDatabaseMapper.updateRhoPlaceSuccess(successIdList);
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
            placeDatabaseMapper.updateRhoPlaceException(failIdSet);
        }
    }
}
