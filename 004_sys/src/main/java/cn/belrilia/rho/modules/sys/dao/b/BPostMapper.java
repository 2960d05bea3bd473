/*
 * Declares the MyBatis mapper for post records, adding a filtered list query and a single-post
 * lookup by cid and post name to the entity operations inherited from BaseMapper; each method runs
 * the mapped statement whose id matches its name.
 */
package cn.belrilia.rho.modules.sys.dao.b;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.c.param.PostQueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * b_post - 岗位Mapper接口
 **/
public interface BPostMapper extends BaseMapper<BPost> {

    /**
     * 获取岗位列表
     * @param param
     * @return
     */
    List<BPostVo> getPage(PostQueryParam param);

    BPost getPostInfoForImporting(@Param(value = "cid") Long cid, @Param(value = "postName") String postName);
}
