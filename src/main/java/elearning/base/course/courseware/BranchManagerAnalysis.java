package elearning.base.course.courseware;

import config.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the lesson tree of a courseware category. A node with content is a lesson, whose children
 * are its further files (pictures of a picture lesson, …); a node without content is a chapter,
 * whose children are branches again.
 */
public class BranchManagerAnalysis {

    // DZKD: corrected nodes by id; a patch takes the place of the node with its id.
    private Map<String, Resource> patchs;

    public BranchManagerAnalysis() {
    }

    public BranchManagerAnalysis(Map<String, Resource> patchs) {
        this.patchs = patchs;
    }

    /**
     * The branches of the category's children. Lessons start a study record when opened.
     */
    public Branch[] initBranchs(Resource analysis) {
        return initBranchs(analysis.resources);
    }

    private Branch[] initBranchs(Resource[] resources) {
        List<Branch> branchs = new ArrayList<Branch>();
        if (resources != null) {
            for (Resource resource : resources) {
                if (resource == null) {
                    continue;
                }
                if (patchs != null && patchs.containsKey(resource.id)) {
                    resource = patchs.get(resource.id);
                }
                Branch branch = new Branch();
                branch.id = resource.id;
                branch.title = resource.title;
                branch.content = resource.content;
                branch.resourceType = resource.resourceType;
                branch.referencePath = resource.referencePath;
                branch.params = resource.params;
                if (resource.content == null) {
                    branch.resources = initBranchs(resource.resources);
                } else {
                    branch.resources = resource.resources;
                    branch.needRecord = true;
                }
                branchs.add(branch);
            }
        }
        return branchs.toArray(new Branch[branchs.size()]);
    }
}
