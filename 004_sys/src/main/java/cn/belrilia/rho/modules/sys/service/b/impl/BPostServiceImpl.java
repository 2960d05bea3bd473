/*
 * Creates, edits, pages and removes job posts, and checks permissions by login user type and
 * company. Supervise users may edit or remove any post. Company users may touch only non-default
 * posts of their selected company. Every other user type is refused. Adding refuses records that
 * already have an id, records with no type, and default-type posts. The class-level @Transactional
 * puts every public method in a read-write transaction.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.converter.b.BPostConverter;
import cn.belrilia.rho.modules.sys.dao.b.BPostMapper;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.enums.company.PostTypeEnum;
import cn.belrilia.rho.modules.sys.enums.user.UserTypeEnum;
import cn.belrilia.rho.modules.sys.model.b.param.BPostEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.c.param.PostInfoParam;
import cn.belrilia.rho.modules.sys.model.c.param.PostQueryParam;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@RequiredArgsConstructor
public class BPostServiceImpl extends ServiceImpl<BPostMapper, BPost> implements IBPostService {

    private final BPostConverter converter;

    @Override
    public void editInfo(BPostEditParam param) {
        BPost bPost = converter.editParam2Entity(param);
        // Editing needs an id on the converted entity. A missing id means the form was not loaded
        // from an existing post.
        if (bPost.getId() == null) {
            throw new ServiceException("参数异常，请刷新页面后重新编辑");
        }
        Integer loginUserType = param.getLoginUserType();
        // The company used for ownership checks is the one the user selected after login, not a
        // fixed company id.
        Long loginCid = param.getAfterSelectCid();
        BPost oldInfo = this.getById(param.getId());
        if (oldInfo == null) {
            throw new ServiceException("数据异常");
        }

        // Supervise users skip all checks. Company users pass only if the post is not DEFAULT type
        // and its cid equals their selected company. Any other user type is always rejected.
        if (!loginUserType.equals(UserTypeEnum.supervise.getValue())) {
            if (loginUserType.equals(UserTypeEnum.company.getValue())) {
                if (PostTypeEnum.DEFAULT.getValue().equals(oldInfo.getType())) {
                    throw new ServiceException("无法编辑系统默认岗位");
                } else if (loginCid.equals(oldInfo.getCid())) {
                    //相同单位可以编辑
                } else {
                    throw new ServiceException("无权限编辑");
                }
            } else {
                throw new ServiceException("无法编辑");
            }
        }

        this.updateById(bPost);
    }

    @Override
    public void addInfo(BPostEditParam param) {
        BPost bPost = converter.editParam2Entity(param);
        // New posts must arrive without an id and with a type. DEFAULT type is reserved and cannot
        // be created here.
        if (bPost.getId() != null) {
            throw new ServiceException("参数异常，请刷新页面后重新编辑");
        }
        if (bPost.getType() == null) {
            throw new ServiceException("参数异常，请刷新页面后重新编辑");
        }
        if (bPost.getType().equals(PostTypeEnum.DEFAULT.getValue())) {
            throw new ServiceException("不可添加默认岗位");
        }
        this.save(bPost);
    }

    @Override
    public LayuiGridData<BPostVo> getPage(PostQueryParam param) {
        // As with other paged queries, startPage must immediately precede the mapper call, so the
        // returned list is a PageHelper Page.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<BPostVo> list = this.baseMapper.getPage(param);
        return new LayuiGridData<>(((Page<BPostVo>) list), param);
    }

    @Override
    public BPostVo getPostInfo(PostInfoParam param) {
        Integer loginUserType = param.getLoginUserType();
        Long loginCid = param.getLoginCid();
        BPost bPost = this.getById(param.getId());

        if (bPost != null) {
            // Only company users are restricted. They may not read a COMPANY-type or untyped post
            // of another company, while other types, such as default posts, stay readable. A
            // missing post reaches the converter as null.
            if (UserTypeEnum.company.getValue().equals(loginUserType)) {
                if (PostTypeEnum.COMPANY.getValue().equals(bPost.getType()) && !loginCid.equals(bPost.getCid())) {
                    throw new ServiceException("无法权获取该岗位数据");
                } else if (bPost.getType() == null && !loginCid.equals(bPost.getCid())) {
                    throw new ServiceException("无法权获取该岗位数据");
                }
            }
        }

        return converter.entity2Vo(bPost);
    }

    @Override
    public void removeInfo(BPostEditParam param) {
        if (param.getId() == null) {
            throw new ServiceException("参数异常，请刷新页面后重新编辑");
        }

        Integer loginUserType = param.getLoginUserType();
        Long loginCid = param.getAfterSelectCid();
        BPost oldInfo = this.getById(param.getId());
        if (oldInfo == null) {
            // A post that no longer exists returns quietly, so repeating a removal is not an
            // error.
            return;
        }

        // The permission rules are the same as for editing: supervise passes, company users need a
        // non-default post of their own company, and other types are refused.
        if (!loginUserType.equals(UserTypeEnum.supervise.getValue())) {
            if (loginUserType.equals(UserTypeEnum.company.getValue())) {
                if (PostTypeEnum.DEFAULT.getValue().equals(oldInfo.getType())) {
                    throw new ServiceException("无法删除系统默认岗位");
                } else if (loginCid.equals(oldInfo.getCid())) {
                    //相同单位可以删除
                } else {
                    throw new ServiceException("无权删除");
                }
            } else {
                throw new ServiceException("无法删除");
            }
        }

        this.removeById(param.getId());
    }

    @Override
    public BPost getPostInfoForImporting(Long cid, String postName) {

        return this.baseMapper.getPostInfoForImporting(cid, postName);
    }


}
