/*
 * Job-post endpoints that page, read, add, edit and remove posts through a remote Dubbo provider,
 * its only dependency. Each handler stamps the logged-in user's company onto the param before
 * delegating: reads set cid, edit and remove set afterSelectCid, and add sets both. Writes are
 * audited through @Log and return an empty success.
 */
package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.rho.core.framework.annotation.Log;
import cn.belrilia.rho.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.rho.core.framework.annotation.LogTypeEnum;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.bootstrap.security.utils.ShiroUtil;
import cn.belrilia.rho.modules.sys.model.b.param.BPostEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.c.param.PostInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.PostQueryParam;
import cn.belrilia.rho.modules.sys.provider.company.IPostProvider;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 岗位信息操作类
 */
@RestController
@RequestMapping("/post")
public class PostInfoController {

    /**
     * 岗位相关的dubbo接口
     */
    @DubboReference
    private IPostProvider postProvider;


    /**
     * 获取岗位信息列表
     *
     * @param param
     * @return
     */

    @GetMapping("/getPage")
    public ResponseData<LayuiGridData<BPostVo>> getPostPage(PostQueryParam param) {
        // Overwrites any client-sent cid, so the provider receives the login company rather than
        // one from the query string.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(postProvider.getPage(param));
    }

    /**
     * @param param
     * @return cn.belrilia.framework.core.domain.ResponseData<cn.belrilia.rho.modules.sys.model.b.vo.BPostVo>
     * @Description  获取岗位信息详情
     */

    @GetMapping("/getInfo")
    public ResponseData<BPostVo> getPostInfo(PostInfoParam param) {
        // Same override as getPostPage, applied before the single-post lookup.
        param.setCid(ShiroUtil.getLoginUserCid());
        return ResponseData.success(postProvider.getPostInfo(param));
    }

    /**
     * @param param
     * @return cn.belrilia.framework.core.domain.ResponseData
     * @Description  岗位信息编辑
     */

    @PostMapping("/edit")
    @Log(type = LogTypeEnum.type_opt_edit, title = "岗位信息-岗位信息编辑", logModule = LogModuleTypeEnum.com_base_post)
    public ResponseData editPostInfo(@RequestBody BPostEditParam param) {
        // Only afterSelectCid is stamped here; the cid in the request body is passed on as sent.
        param.setAfterSelectCid(ShiroUtil.getLoginUserCid());
        postProvider.editInfo(param);
        // Returns no data; provider failures surface as exceptions instead.
        return ResponseData.success();
    }

    /**
     * @param param
     * @return cn.belrilia.framework.core.domain.ResponseData
     * @Description 岗位信息新增
     */

    @PostMapping("/add")
    @Log(type = LogTypeEnum.type_opt_add, title = "岗位信息-岗位信息新增", logModule = LogModuleTypeEnum.com_base_post)
    public ResponseData addPostInfo(@RequestBody BPostEditParam param) {
        param.setAfterSelectCid(ShiroUtil.getLoginUserCid());
        // Unlike edit and remove, add also sets cid, so both company fields carry the login
        // company when the provider is called.
        param.setCid(ShiroUtil.getLoginUserCid());
        postProvider.addInfo(param);
        return ResponseData.success();
    }

    /**
     * @param param
     * @return cn.belrilia.framework.core.domain.ResponseData
     * @Description 岗位信息删除
     */

    @Log(type = LogTypeEnum.type_opt_del, title = "岗位信息-岗位信息删除", logModule = LogModuleTypeEnum.com_base_post)
    @PostMapping("/remove")
    public ResponseData removePostInfo(@RequestBody BPostEditParam param) {
        param.setAfterSelectCid(ShiroUtil.getLoginUserCid());
        // As in edit, only afterSelectCid comes from the session before the removal is delegated.
        postProvider.removeInfo(param);
        return ResponseData.success();
    }
}
