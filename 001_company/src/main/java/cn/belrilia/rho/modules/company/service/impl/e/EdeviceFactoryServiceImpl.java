/*
 * Maintains the list of device manufacturers: a paged listing, optionally filtered by a name
 * keyword, and an add that ignores blank names and names already present. Default transactions are
 * read-only, and the add opens a read-write one.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.company.dao.e.EdeviceFactoryMapper;
import cn.belrilia.rho.modules.company.service.e.IEdeviceFactoryService;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceFactory;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * <pre>
 * 设备厂商
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
public class EdeviceFactoryServiceImpl extends ServiceImpl<EdeviceFactoryMapper, EDeviceFactory> implements IEdeviceFactoryService {

    @Override
    public LayuiGridData<EDeviceFactory> listFactory(PageParam param) {
        // Pages the next query, which is list(wrapper) below. Building the wrapper runs no SQL, so
        // this ordering still pages the right query.
        PageHelper.startPage(param.getPage(), param.getLimit());

        LambdaQueryWrapper<EDeviceFactory> wrapper = new LambdaQueryWrapper<>();
        // With no keyword the wrapper has no condition and every manufacturer is paged. Otherwise
        // like matches names containing the keyword anywhere, e.g. keyword Med matches XMedY.
        if (StringUtils.hasLength(param.getKeyword())) {
            wrapper.like(EDeviceFactory::getFactoryName, param.getKeyword());
        }
        return new LayuiGridData<>((Page<EDeviceFactory>) list(wrapper), param);
    }

    @Transactional
    @Override
    public void addFactory(String factoryName) {
        // Null or empty names return without error and insert nothing.
        if (!StringUtils.hasLength(factoryName)) {
            return;
        }

        LambdaQueryWrapper<EDeviceFactory> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(EDeviceFactory::getFactoryName, factoryName);
        long count = count(wrapper);
        if (count > 0) {
            // 已有相同厂商 不新增
            return;
        }

        EDeviceFactory entity = new EDeviceFactory();
        // The id is generated here with IdWorker rather than left to save.
        entity.setId(IdWorker.getId());
        entity.setFactoryName(factoryName);
        save(entity);
    }
}
