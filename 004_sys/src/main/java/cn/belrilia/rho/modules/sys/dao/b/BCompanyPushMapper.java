/*
 * Tracks push state for companies: two updates mark lists of ids as no longer needing a push or as
 * failed, and one query returns push info rows.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.wanda.BCompanyPush;
import cn.belrilia.rho.modules.sys.model.wanda.push.param.WandaRhoCompanyPushInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 机构推送状态表(BCompanyPush)表数据库访问层
 *
 */
public interface BCompanyPushMapper extends BaseMapper<BCompanyPush> {

    /**
     * Both setters bind their list as successIdList, the exception setter included, so the SQL of
     * each reads that name.
     */
    void setRhoCompanyNeedFalse(@Param("successIdList") List<String> successIdList);

    void setRhoCompanyException(@Param("successIdList") List<String> successIdList);

    List<WandaRhoCompanyPushInfo> pageRhoCompanyData();

}
