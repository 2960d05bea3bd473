/*
 * Gives remote Dubbo callers access to post records. Edits, removal, paging and the
 * parameter-based lookup are forwarded to the post service. The id lookup reads the entity and
 * converts it with the injected converter, and the import lookup returns the raw entity matched by
 * company id and post name.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.converter.b.BPostConverter;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.model.b.param.BPostEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.c.param.PostInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.PostQueryParam;
import cn.belrilia.rho.modules.sys.provider.company.IPostProvider;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 职位信息
 */
@DubboService
@AllArgsConstructor
public class PostProviderImpl implements IPostProvider {
    private final IBPostService postService;
    private final BPostConverter converter;

    @Override
    public void editInfo(BPostEditParam param) {
        postService.editInfo(param);
    }

    @Override
    public void removeInfo(BPostEditParam param) {
        postService.removeInfo(param);
    }

    @Override
    public LayuiGridData<BPostVo> getPage(PostQueryParam param) {
        return postService.getPage(param);
    }

    @Override
    public BPostVo getPostInfo(PostInfoParam param) {
        return postService.getPostInfo(param);
    }

    @Override
    public BPostVo getPostInfo(Long postId) {
        // Unlike the parameter overload, this maps the entity directly, so the view holds only
        // what the converter copies.
        return converter.entity2Vo(postService.getById(postId));
    }

    @Override
    public void addInfo(BPostEditParam param) {
        postService.addInfo(param);
    }

    @Override
    public BPost getPostInfoForImporting(Long cid, String postName) {
        // Returns the entity rather than a view, for import code that needs its stored fields.
        return postService.getPostInfoForImporting(cid,postName);
    }
}
