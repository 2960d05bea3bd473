/*
 * Lists element rows, optionally only those with one proton number, ordered by proton number and
 * then id, and copies them into view objects.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.dao.sys.SysElementMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysElement;
import cn.belrilia.rho.modules.sys.model.sys.param.SysElementListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysElementVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysElementService;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p> 核素元素 服务实现类 </p >
 */
@Service
public class SysElementServiceImpl extends ServiceImpl<SysElementMapper, SysElement> implements ISysElementService {

    @Override
    public List<SysElementVo> listNeutronsByProton(SysElementListParam param) {
        // A null proton number drops the filter, so every element row is returned.
        List<SysElement> list = this.list(Wrappers.lambdaQuery(SysElement.class)
                .eq(param.getProtonNumber() != null, SysElement::getProtonNumber, param.getProtonNumber())
                .orderByAsc(SysElement::getProtonNumber)
                .orderByAsc(SysElement::getId));
        // BeanUtil copies the same-named properties into new SysElementVo objects.
        return BeanUtil.copyToList(list, SysElementVo.class);
    }
}
