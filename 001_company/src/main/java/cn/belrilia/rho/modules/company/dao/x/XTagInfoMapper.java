/*
 * Reads and writes location tag records, with one extra lookup by MAC address.
 */
package cn.belrilia.rho.modules.company.dao.x;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.x.XTagInfo;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 定位标签信息 Mapper 接口
 * </p>
 *
 */
public interface XTagInfoMapper extends BaseMapper<XTagInfo> {

    /**
     * Gives at most one tag, or null when no row has this MAC; only id, name and mac are filled.
     */
    @Select("SELECT id, tag_name AS tagName, mac FROM x_tag_info WHERE mac = #{mac} LIMIT 1")
    XTagInfo selectByMac(@Param("mac") String mac);
}
