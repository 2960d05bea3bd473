/*
 * Reads company records through the mapper and writes their legal-person and business-lead contact
 * fields back by id. getList carries @DS("slave") and the other two methods carry no @DS of their
 * own. handleRhoCompany reads through getRhoCompany, converts the companies to backup records and
 * issues one update per eligible record.
 */
package cn.belrilia.rho.modules.third.service.bx.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBackup;
import cn.belrilia.rho.modules.third.converter.BCompanyBackupConverter;
import cn.belrilia.rho.modules.third.dao.bx.ZCompanyBusinessFszlViewMapper;
import cn.belrilia.rho.modules.third.manager.bx.ZCompanyBusinessFszlView;
import cn.belrilia.rho.modules.third.service.bx.IZCompanyBusinessFszlService;

import com.baomidou.dynamic.datasource.annotation.DS;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Slf4j
public class ZCompanyBusinessFszlServiceImpl extends ServiceImpl<ZCompanyBusinessFszlViewMapper, ZCompanyBusinessFszlView> implements IZCompanyBusinessFszlService {

    @Override
    @DS("slave")
    public List<ZCompanyBusinessFszlView> getList() {
        return this.baseMapper.selectList();
    }

    @Override
    public List<BCompany> getRhoCompany() {
        return this.baseMapper.getRhoCompany();
    }

    @Override
    public List<BCompany> handleRhoCompany() {
        List<BCompany> list = this.getRhoCompany();
        // A null or empty list is returned as is, with no conversion or update.
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        // Updates are issued from the converted backup objects, so the columns written depend on
        // what the converter copies.
        List<BCompanyBackup> list2 = BCompanyBackupConverter.INSTANCE.companys2CompanyBackups(list);
        list2.forEach(item -> {
            if (item.getId() == null) {
                return;   // 下面按id更新，id为空直接返回
            }
            // Example: id 5 with only legalTel set is updated, while id 5 with all four fields
            // empty is skipped.
            if (StringUtils.isEmpty(item.getLegalName())
                    && StringUtils.isEmpty(item.getLegalTel())
                    && StringUtils.isEmpty(item.getMainLeaderName())
                    && StringUtils.isEmpty(item.getMainLeaderTel())) {
                return;  // 若法人、法人电话、经营负责人 、经营负责人电话都为空，则不进行处理
            } else {
                this.baseMapper.updateColumnById(item);
            }
        });

        // Returns the list as read, not the converted copies, whether or not any update ran.
        return list;
    }
}
