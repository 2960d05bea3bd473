package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.model.b.param.BPostEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.c.param.PostInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.PostQueryParam;

/**
 * Post maintenance. getPostInfo is overloaded, and the PostInfoParam form also takes cid. Per its
 * doc, that post may belong to another company, but exam and staff must belong to this one.
 */
public interface IPostProvider{

    /**
     * 修改岗位信息
     *
     * @param param
     */
    void editInfo(BPostEditParam param);

    /**
     * 删除岗位信息
     *
     * @param param
     */
    void removeInfo(BPostEditParam param);

    /**
     * 新增岗位信息
     *
     * @param param
     */
    void addInfo(BPostEditParam param);

    /**
     * 根据cid查询岗位列表
     *
     * @param param
     * @return
     */
    LayuiGridData<BPostVo> getPage(PostQueryParam param);

    /**
     * 根据post id以及cid查询岗位信息
     * post可以是其他企业， 但是exam和staff必须是该企业
     *
     * @param param
     * @return
     */
    BPostVo getPostInfo(PostInfoParam param);

    /**
     *
     * 根据post id查询岗位信息
     *
     * @param id
     * @return
     */
    BPostVo getPostInfo(Long id);

    /**
     * 根据cid以及岗位名称查询岗位信息
     *
     * @param cid
     * @param orgName
     * @return
     */
    BPost getPostInfoForImporting(Long cid, String orgName);
}
