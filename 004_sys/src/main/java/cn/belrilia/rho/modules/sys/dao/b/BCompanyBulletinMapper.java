/*
 * Data access for company bulletins: a filtered list, an existence check by company and category,
 * the rows that need syncing, and a single lookup by parameters.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyBulletin;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyBulletinParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyBulletinListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (BCompanyBulletin)表数据库访问层
 *
 */
public interface BCompanyBulletinMapper extends BaseMapper<BCompanyBulletin> {

    List<BCompanyBulletinListVo> getBulletinList(@Param("param") BCompanyBulletinParam param);

    /**
     * The primitive boolean return means the SQL must yield a value, because MyBatis fails when it
     * has to return null for a primitive.
     */
    boolean isExistCategoryCodeByCid(@Param("cid") Long cid, @Param("categoryCode") Integer categoryCode);

    List<BCompanyBulletin> needSyncToBulletinList();

    BCompanyBulletin getOneByParam(BCompanyBulletinParam param);
}
