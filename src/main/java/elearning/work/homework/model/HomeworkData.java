package elearning.work.homework.model;

import java.util.List;

/**
 * One answer of the exercise list: the exercises, or only the server's note that it is still
 * preparing the list ("正在解析数据…").
 */
public class HomeworkData {
    private List<Homework> list;
    private String loadingStr;

    public List<Homework> getList() {
        return list;
    }

    public void setList(List<Homework> list) {
        this.list = list;
    }

    public String getLoadingStr() {
        return loadingStr;
    }

    public void setLoadingStr(String loadingStr) {
        this.loadingStr = loadingStr;
    }
}
