/*
 * Post contract: edit, add and remove take BPostEditParam, paging and detail take their own query
 * and info params, and an import helper finds a post by cid and name.
 */
package cn.belrilia.rho.modules.sys.service.b;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.model.b.param.BPostEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.c.param.PostInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.PostQueryParam;

/**
 * <p>
 * b统一岗位表 服务类
 */
public interface IBPostService extends IService<BPost> {

    /**
     * 编辑岗位信息
     * @param postEditParam
     */
    void editInfo(BPostEditParam postEditParam);

    /**
     * 新增岗位信息
     * @param postEditParam
     */
    void addInfo(BPostEditParam postEditParam);

    /**
     * 分页获取岗位信息
     * @param postQueryParam
     * @return
     */
    LayuiGridData<BPostVo> getPage(PostQueryParam postQueryParam);

    /**
     * 根据id获取岗位详情
     * @param postInfoParam
     * @return
     */
    BPostVo getPostInfo(PostInfoParam postInfoParam);

    /**
     * 根据id删除数据
     * @param postEditParam
     */
    void removeInfo(BPostEditParam postEditParam);

    /**
     * Matches on cid plus post name, so the same name under two companies resolves to two
     * different posts.
     */
    BPost getPostInfoForImporting(Long cid, String postName);
}
