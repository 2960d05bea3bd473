package cn.belrilia.rho.modules.third.dao.bx;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBackup;
import cn.belrilia.rho.modules.third.manager.bx.ZCompanyBusinessFszlView;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 展示企业基本信息  Mapper 接口
 * </p>
 */
public interface ZCompanyBusinessFszlViewMapper extends BaseMapper<ZCompanyBusinessFszlView> {
    /**
     * 列表查询接口
     * @return
     */
    @Select("SELECT b.name enterprise_type, a.* FROM company_business_fszl_view a left join common_category_csm_view b on a.enterprise_type = b.code")
    List<ZCompanyBusinessFszlView> selectList();

    /**
     * 对接万达-》从本系统公司信息备份表中，将需要同步的数据取出
     * @return
     */
    @Select("SELECT * FROM b_company_backup")
    List<BCompany> getRhoCompany();

    /**
     * 对接万达-》更新公司信息，按照id修改数据
     * @param companyZwy
     */
    void updateColumnById(BCompanyBackup companyZwy);
}
