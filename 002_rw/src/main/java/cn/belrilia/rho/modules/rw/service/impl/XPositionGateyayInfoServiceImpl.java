/*
 * Upserts gateway records keyed by MAC. It loads the stored rows for the incoming MACs and copies
 * their ids onto the matching incoming objects. A batch save then updates objects that have an id
 * and inserts the rest. getByMacs also serves direct lookups.
 */
package cn.belrilia.rho.modules.rw.service.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.rw.dao.XPositionGatewayInfoMapper;
import cn.belrilia.rho.modules.rw.service.IXPositionGatewayInfoService;
import cn.belrilia.rho.modules.sys.entity.x.XPositionGatewayInfo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * gateway info 表 服务实现类
 */
@Service
@Transactional
public class XPositionGateyayInfoServiceImpl extends ServiceImpl<XPositionGatewayInfoMapper, XPositionGatewayInfo> implements IXPositionGatewayInfoService {

    @Override
    public void saveOrUpdateByMac(List<XPositionGatewayInfo> dataList) {
        // A null or empty list writes nothing.
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        List<String> macs = dataList.stream().map(XPositionGatewayInfo::getMac).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(macs)) {
            return;
        }
        List<XPositionGatewayInfo> existDataList = getByMacs(macs);
        // The incoming objects are changed in place. Each one searches the existing rows one by
        // one, and when a MAC is stored twice, the first row returned supplies the id.
        dataList.forEach(data -> existDataList.stream().filter(e -> e.getMac().equals(data.getMac())).findFirst().ifPresent(existData -> data.setId(existData.getId())));
        // Objects that received no id from the lookup are saved as new rows.
        this.saveOrUpdateBatch(dataList);
    }

    @Override
    public List<XPositionGatewayInfo> getByMacs(List<String> macs) {
        LambdaQueryWrapper<XPositionGatewayInfo> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(XPositionGatewayInfo::getMac, macs);
        // An IN query, so one call returns every stored row whose MAC is in the list.
        return this.list(queryWrapper);
    }
}
