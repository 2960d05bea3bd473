/*
 * Maintains a company's department tree. Each row holds pid, a cascadeId path of ancestor ids
 * ending in its own id, and a matching cascadeName path, both comma-joined. addInfo and editInfo
 * build these paths from the parent's stored paths. editInfo also rewrites the path prefix of
 * every descendant, and removeInfo soft-deletes a node and its descendants by matching on the
 * path. getTree loads nodes with staff counts and assembles a Hutool tree ordered by creation
 * date. The name lookups resolve single ids, comma-separated id lists, or a cascade name written
 * with a custom separator.
 */
package cn.belrilia.rho.modules.company.service.impl.b;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNodeConfig;
import cn.hutool.core.lang.tree.TreeUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.converter.BOrgConverter;
import cn.belrilia.rho.modules.company.dao.b.BOrgMapper;
import cn.belrilia.rho.modules.company.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgInfoParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgStatisticsParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgStatisticsVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.time.LocalDateTime;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
@RequiredArgsConstructor
public class BOrgServiceImpl extends ServiceImpl<BOrgMapper, BOrg> implements IBOrgService {

    private final BOrgConverter bOrgConverter;

    @Autowired
    private ApplicationContext context;

    @Transactional
    @Override
    public List<Tree<String>> getTree(BOrgInfoParam param) {
        // A company id is required; the mapper query returns its nodes with a staff count for
        // each.
        if (param.getCid() == null) {
            throw new ServiceException("公司id不能为空");
        }

        List<BOrgVo> nodeList = baseMapper.getListIncludeStaffNum(param);

        // 按createDate逆序排序，并依次设置排序号
        nodeList = CollUtil.sort(nodeList, (o1, o2) -> o2.getCreateDate().compareTo(o1.getCreateDate()));
        // Order numbers start at 1, so the most recently created node gets 1. Because orderNum is
        // the weight key, Hutool orders siblings by ascending weight, which puts the newest node
        // first.
        for (int i = 0; i < nodeList.size(); i++) {
            nodeList.get(i).setOrderNum(i + 1);
        }

        // 配置
        TreeNodeConfig treeNodeConfig = new TreeNodeConfig();
        // 自定义属性名 都要默认值的
        treeNodeConfig.setIdKey("id");
        treeNodeConfig.setParentIdKey("pid");
        treeNodeConfig.setNameKey("name");
        treeNodeConfig.setWeightKey("orderNum");
        // 最大递归深度
        treeNodeConfig.setDeep(100);
        // The root id is the requested pid, or "0" when none is given, since top-level rows have
        // pid 0. Ids are turned into strings so they compare equal to the root id; with pid 5, the
        // nodes whose pid is "5" become the top level.
        List<Tree<String>> treeNodes = TreeUtil.build(nodeList, param.getPid() == null ? "0" : String.valueOf(param.getPid()),
                treeNodeConfig, (node, tree) -> {
                    tree.setId(String.valueOf(node.getId()));
                    tree.setParentId(String.valueOf(node.getPid()));
                    tree.setName(node.getName());
                    tree.putExtra("staffNum", node.getStaffNum());
                    tree.putExtra("orderNum", node.getOrderNum());
                });
        return treeNodes;
    }

    @Override
    public List<BOrgVo> getByIds(List<Long> ids) {
        // An empty or null id list returns null, not an empty list.
        if (CollectionUtil.isEmpty(ids)) {
            return null;
        }
        QueryWrapper<BOrg> wrapper = new QueryWrapper<>();
        wrapper.lambda().in(BOrg::getId, ids);
        return bOrgConverter.entityList2VoList(this.list(wrapper));
    }

    @Transactional
    @Override
    public BOrgVo addInfo(BOrgEditParam param) {
        // The row is inserted first so that its generated id can be used in its own cascadeId,
        // then it is updated again with the paths. For example, under a parent with paths "1,4"
        // and "A,B", a new node with id 9 named "C" gets "1,4,9" and "A,B,C".
        BOrg bOrg = bOrgConverter.param2Entity(param);
        bOrg.setEditTime(LocalDateTime.now());
        baseMapper.insert(bOrg);
        if (bOrg.getPid() != 0) {
            BOrg parent = getById(bOrg.getPid());
            StringBuffer sb = new StringBuffer();
            sb.append(parent.getCascadeId()).append(",").append(bOrg.getId());
            StringBuffer sbName = new StringBuffer().append(parent.getCascadeName()).append(",").append(bOrg.getName());
            bOrg.setCascadeId(sb.toString());
            bOrg.setCascadeName(sbName.toString());

            baseMapper.updateById(bOrg);
        } else {
            // A root node, with pid 0, has a path of just its own id and name.
            bOrg.setCascadeId(String.valueOf(bOrg.getId()));
            bOrg.setCascadeName(bOrg.getName());
            baseMapper.updateById(bOrg);
        }
        return bOrgConverter.entity2Vo(bOrg);
    }

    @Transactional
    @Override
    public BOrgVo editInfo(BOrgEditParam param) {
        if (param.getId() == null) {
            throw new ServiceException("参数错误");
        }

        // The stored row is read before the update because its old paths are the prefixes to
        // replace in the descendants.
        BOrg old = getById(param.getId());
        BOrg bOrg = bOrgConverter.param2Entity(param);
        bOrg.setEditTime(LocalDateTime.now());
        // The path is rebuilt from the current parent, and the paths of existing descendants are
        // rewritten below.
        if (bOrg.getPid() != 0) {
            BOrg parent = getById(bOrg.getPid());
            StringBuffer sb = new StringBuffer().append(parent.getCascadeId()).append(",").append(bOrg.getId());
            StringBuffer sbName = new StringBuffer().append(parent.getCascadeName()).append(",").append(bOrg.getName());
            bOrg.setCascadeId(sb.toString());
            bOrg.setCascadeName(sbName.toString());
            baseMapper.updateById(bOrg);
        } else {
            bOrg.setCascadeId(String.valueOf(bOrg.getId()));
            bOrg.setCascadeName(bOrg.getName());
            baseMapper.updateById(bOrg);
        }
        // The descendant search adds a trailing comma so that id 1 does not match paths under id
        // 12. For example, moving a node from "1,4" to "2,4" turns child "1,4,9" into "2,4" +
        // ",9", which is "2,4,9".
        if (old != null && StrUtil.isNotEmpty(old.getCascadeId())) {
            QueryWrapper<BOrg> wrapper = new QueryWrapper<>();
            wrapper.lambda().likeRight(BOrg::getCascadeId, old.getCascadeId() + ",");
            for (BOrg child : this.list(wrapper)) {
                UpdateWrapper<BOrg> childWrapper = new UpdateWrapper<>();
                childWrapper.lambda().set(BOrg::getCascadeId,
                        bOrg.getCascadeId() + child.getCascadeId().substring(old.getCascadeId().length()));
                // The name path is rewritten only when the child's name path starts with the old
                // one; otherwise only the id path changes.
                if (old.getCascadeName() != null && child.getCascadeName() != null
                        && child.getCascadeName().startsWith(old.getCascadeName())) {
                    childWrapper.lambda().set(BOrg::getCascadeName,
                            bOrg.getCascadeName() + child.getCascadeName().substring(old.getCascadeName().length()));
                }
                // Each descendant is updated separately by id with its own recomputed suffix.
                childWrapper.lambda().eq(BOrg::getId, child.getId());
                baseMapper.update(childWrapper);
            }
        }
        return bOrgConverter.entity2Vo(bOrg);
    }

    @Override
    @Transactional
    public void removeInfo(BOrgEditParam param) {
        if (param.getId() == null) {
            throw new ServiceException("参数错误");
        }

        // 下级部门：cascadeId 以 "id," 开头或包含 ",id,"
        UpdateWrapper<BOrg> updateWrapper = new UpdateWrapper<>();
        // Soft delete that sets isValid to false. The and() groups the OR, so both patterns count
        // as one condition. For id 4 it matches "4,9" and "1,4,9" but not "14,9".
        updateWrapper.lambda().set(BOrg::getIsValid, false)
                .and(w -> w.likeRight(BOrg::getCascadeId, param.getId() + ",")
                        .or().like(BOrg::getCascadeId, "," + param.getId() + ","));
        baseMapper.update(updateWrapper);

        // The node itself is updated by id, because its own path ends in its id with no trailing
        // comma and so matches neither pattern above.
        UpdateWrapper<BOrg> updateWrapper2 = new UpdateWrapper<>();
        updateWrapper2.lambda().set(BOrg::getIsValid, false).eq(BOrg::getId, param.getId());
        baseMapper.update(updateWrapper2);
    }

    @Override
    public BOrgStatisticsVo getCountWithDepartmentNum(BOrgStatisticsParam param) {
        return baseMapper.getCountWithDepartmentNum(param);
    }

    @Override
    public String getNameById(Long id) {
        // Returns an empty string for a null id or a missing row, never null.
        if (id == null) {
            return "";
        }
        BOrg org = getById(id);
        if (org == null) {
            return "";
        }
        return org.getName();
    }

    @Override
    public String getNameByIds(String ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        // Each id is looked up separately and missing ids are skipped. The result keeps a trailing
        // comma, so "3,7" with names A and B gives "A,B,". A non-numeric id makes Long.valueOf
        // throw NumberFormatException.
        String[] idArray = ids.split(",");
        StringBuilder rst = new StringBuilder();
        for (String id : idArray) {
            BOrg org = getById(Long.valueOf(id));
            if (org != null) {
                rst.append(org.getName()).append(",");
            }
        }

        return rst.toString();
    }

    @Override
    public BOrg getCompanyOrgByCascadeName(Long cid, String cascadeName) {
        return baseMapper.getCompanyOrgByCascadeName(cid, cascadeName);
    }

    @Override
    public BOrg getCompanyOrgByCascadeName(Long cid, String cascadeName, String separator) {
        // A blank separator means the name is already comma-joined. Otherwise the separator is
        // replaced to match the stored form, so "A/B" with "/" is looked up as "A,B".
        if (StrUtil.isBlank(separator)) {
            return baseMapper.getCompanyOrgByCascadeName(cid, cascadeName);
        }
        return baseMapper.getCompanyOrgByCascadeName(cid, StrUtil.replace(cascadeName, separator, ","));
    }
}
