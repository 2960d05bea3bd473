/*
 * Maintains a per-company department tree. Each row keeps cascadeId (its ancestors' ids plus its
 * own, comma-joined) and cascadeName (the same path as names). Lookups by cascade name first turn
 * a caller's separator into commas so the text matches the stored form. Adding inserts a node and
 * then writes its path. Editing rewrites the node's path, shifts every descendant's path, and
 * calls maintainCascadeName to rebuild names. Removing invalidates the node and its subtree. After
 * any write, the company's error records are refreshed through errorService when a company id is
 * present. The class is read-only transactional, and the write methods override this with
 * @Transactional.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.modules.sys.converter.b.BOrgConverter;
import cn.belrilia.rho.modules.sys.dao.b.BOrgMapper;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务实现类
 *
 */
@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class BOrgServiceImpl extends ServiceImpl<BOrgMapper, BOrg> implements IBOrgService {

    private final BOrgConverter bOrgConverter;

    @Autowired
    @Lazy
    private IBCompanyErrorService errorService;

    @Override
    public BOrg getByIdIncludeDel(Long id) {
        return this.baseMapper.getByIdIncludeDel(id);
    }

    /**
     * 根据单位ID 以及级联名称 获取对应的部门
     *
     * @param separator   分隔符
     */
    @Override
    public BOrg getCompanyOrgByCascadeName(Long cid, String cascadeName, String separator) {
        // A blank name returns null without querying. With a separator, "A/B" and "/" become
        // "A,B", matching the comma-joined cascadeName stored in the table.
        if (StrUtil.isBlank(cascadeName)) {
            return null;
        }
        if (StrUtil.isBlank(separator)) {
            return this.baseMapper.getCompanyOrgByCascadeName(cid, cascadeName);
        } else {
            return this.baseMapper.getCompanyOrgByCascadeName(cid, StrUtil.replace(cascadeName, separator, ","));
        }
    }

    /**
     * 获取部门（可以有多级地址）
     *
     * @param addressCascadeName 格式如：测试地址,一级部门,二级部门
     */
    @Override
    public BOrg getMultipleAddressCompanyOrgByCascadeName(Long cid, String addressCascadeName, String separator) {
        if (StrUtil.isBlank(addressCascadeName)) {
            return null;
        }
        if (StrUtil.isNotBlank(separator)) {
            addressCascadeName = StrUtil.replace(addressCascadeName, separator, ",");
        }
        // Example: "Site,Dept1,Dept2" yields address "Site" and cascadeName "Dept1,Dept2". Input
        // with only an address yields an empty cascadeName. The input is not blank here, so the
        // split has at least one element.
        List<String> split = StrUtil.split(addressCascadeName, ",");
        String address = split.get(0);
        String cascadeName = split.stream().skip(1).collect(Collectors.joining(","));
        return this.baseMapper.getMultipleAddressCompanyOrgByCascadeName(cid, address, cascadeName);
    }

    /**
     * 单位地址信息增加
     */
    @Override
    @Transactional
    public BOrgVo addInfo(BOrgEditParam param) {
        //model转换为实体类
        BOrg bOrg = bOrgConverter.param2Entity(param);
        bOrg.setEditTime(LocalDateTime.now());
        //先插入pid，再update替换cascadeId和cascadeName
        baseMapper.insert(bOrg);
        // A pid of 0 marks a top-level node whose path is just its own id. Otherwise the parent's
        // path is extended. Example: parent cascadeId "3,7" and new id 12 give "3,7,12", and the
        // names are joined the same way.
        if (bOrg.getPid() != 0) {
            BOrg parent = getById(bOrg.getPid());
            StringBuffer sb = new StringBuffer();
            sb.append(parent.getCascadeId()).append(",").append(bOrg.getId());
            StringBuffer sbName = new StringBuffer();
            sbName.append(parent.getCascadeName()).append(",").append(bOrg.getName());
            bOrg.setCascadeId(sb.toString());
            bOrg.setCascadeName(sbName.toString());
            baseMapper.updateById(bOrg);
        } else {
            bOrg.setCascadeId(String.valueOf(bOrg.getId()));
            bOrg.setCascadeName(bOrg.getName());
            baseMapper.updateById(bOrg);
        }

        // Department changes affect the company's error records, so these are re-maintained for
        // the company.
        if(bOrg.getCid()!=null){
            //修改部门错误表信息
            errorService.manualMaintenanceOne(bOrg.getCid());
        }

        return bOrgConverter.entity2Vo(bOrg);
    }

    /**
     * 地址信息编辑
     */
    @Override
    @Transactional
    public BOrgVo editInfo(BOrgEditParam param) {
        if (param.getId() == null) {
            throw new ServiceException("参数错误");
        }
        //model转换为实体类
        BOrg db = getById(param.getId());
        BOrg bOrg = bOrgConverter.param2Entity(param);
        bOrg.setEditTime(LocalDateTime.now());
        // Only cascadeId is set on this path. cascadeName is not written here; maintainCascadeName
        // below rebuilds names for the whole company after paths are final.
        if (bOrg.getPid() != 0) {
            BOrg parent = getById(bOrg.getPid());
            StringBuffer sb = new StringBuffer();
            sb.append(parent.getCascadeId()).append(",").append(bOrg.getId());
            StringBuffer sbName = new StringBuffer();
            sbName.append(parent.getCascadeName()).append(",").append(bOrg.getName());
            bOrg.setCascadeId(sb.toString());
            baseMapper.updateById(bOrg);
        } else {
            bOrg.setCascadeId(String.valueOf(bOrg.getId()));
            baseMapper.updateById(bOrg);
        }
        // The paths of existing descendants follow the new path; maintainCascadeName then rebuilds their names.
        if (StrUtil.isNotEmpty(db.getCascadeId()) && !db.getCascadeId().equals(bOrg.getCascadeId())) {
            QueryWrapper<BOrg> wrapper = new QueryWrapper<>();
            // Appending "," to the old path matches only true descendants. With old path "3,7",
            // rows "3,7,12" match, but the node itself and a sibling like "3,70" do not.
            wrapper.lambda().likeRight(BOrg::getCascadeId, db.getCascadeId() + ",");
            for (BOrg child : this.list(wrapper)) {
                UpdateWrapper<BOrg> childWrapper = new UpdateWrapper<>();
                // The old prefix is swapped for the new path and the rest of the child's path is
                // kept. Example: old "3,7", new "5,7", child "3,7,12" gives "5,7" + ",12" =
                // "5,7,12".
                childWrapper.lambda().set(BOrg::getCascadeId, bOrg.getCascadeId() + child.getCascadeId().substring(db.getCascadeId().length()))
                        .eq(BOrg::getId, child.getId());
                baseMapper.update(childWrapper);
            }
        }

        //维护级联名称
        this.baseMapper.maintainCascadeName(db.getCid());
        //再次查询
        BOrg newest = getById(bOrg.getId());
        //修改部门错误表信息
        if(newest.getCid()!=null){
            errorService.manualMaintenanceOne(newest.getCid());
        }
        return bOrgConverter.entity2Vo(newest);
    }

    /**
     * 地址信息删除
     */
    @Override
    @Transactional
    public void removeInfo(BOrgEditParam param) {
        if (param.getId() == null) {
            throw new ServiceException("参数错误");
        }

        // The row is read before invalidating so its company id is still available for error
        // maintenance afterwards.
        BOrg newest = getById(param.getId());

        //删除
        UpdateWrapper<BOrg> updateWrapper = new UpdateWrapper<>();
        // Descendants are found in two ways: paths starting with "id," (the node is top-level) and
        // paths containing ",id," (the node is deeper). For id 7, "7,12" and "3,7,12" match, while
        // "17,2" and "3,70" do not. Rows are only flagged invalid, never removed.
        updateWrapper.lambda().set(BaseEntity::getIsValid, false)
                .and(w -> w.likeRight(BOrg::getCascadeId, param.getId() + ",").or().like(BOrg::getCascadeId, "," + param.getId() + ","));
        baseMapper.update(updateWrapper);

        //删除
        UpdateWrapper<BOrg> updateWrapper2 = new UpdateWrapper<>();
        // The node's own path ends with its id and has no trailing comma, so the pattern above
        // misses it. It is invalidated separately by id.
        updateWrapper2.lambda().set(BaseEntity::getIsValid, false).eq(BOrg::getId, param.getId());
        baseMapper.update(updateWrapper2);

        if(newest.getCid()!=null){
            //修改部门错误表信息
            errorService.manualMaintenanceOne(newest.getCid());
        }

    }
}
