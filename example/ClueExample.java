/*
 * Runs the SDK once from the command line with a user name and password. It builds a Spring
 * context from IxlebexHdSdkConfig and uses its ClueOpenDataApi bean to print a token and list the
 * unread clues. It then confirms every listed clue by id and lists the unread clues again, so the
 * effect of confirming can be seen.
 */
import com.ixlebex.biz.ms.hd.civiwhdsdk.IxlebexHdSdkConfig;
import com.ixlebex.biz.ms.hd.civiwhdsdk.api.ClueOpenDataApi;
import com.ixlebex.biz.ms.hd.civiwhdsdk.entity.ClueResult;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * @file: ClueExample
 * @description: SDK使用示例：获取token，查询未读线索，确认后再次查询
 **/
public class ClueExample {

    public static void main(String[] args) throws Exception {
        // Both arguments are required: with fewer than two, the array access throws before any
        // request is made.
        String userName = args[0];
        String password = args[1];
        // Try-with-resources closes the context, and so its beans, even when a call throws.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(IxlebexHdSdkConfig.class)) {
            ClueOpenDataApi api = context.getBean(ClueOpenDataApi.class);
            System.out.println("token: " + api.getUserToken(userName, password, false));
            List<String> clueIds = new ArrayList<>();
            // printUnread both prints and returns the list, so the ids confirmed are exactly the
            // ones just shown.
            for (ClueResult clue : printUnread(api, userName, password)) {
                clueIds.add(clue.getClueId());
            }
            System.out.println("confirmed: " + api.confirmClueResult(userName, password, false, clueIds));
            // The returned list is ignored; this second listing only shows what is still unread
            // after confirming.
            printUnread(api, userName, password);
        }
    }

    private static List<ClueResult> printUnread(ClueOpenDataApi api, String userName, String password) throws Exception {
        List<ClueResult> clues = api.queryUnreadClueResult(userName, password, false);
        System.out.println("unread clues: " + clues.size());
        for (ClueResult clue : clues) {
            // Visit and comment can be null, so they print as "-" and 0 instead of being
            // dereferenced.
            System.out.println("  " + clue.getClueId() + " | " + clue.getCompany() + " | " + clue.getContactor()
                    + " | " + clue.getPhone() + " | " + (null == clue.getVisit() ? "-" : clue.getVisit().getVisitUrl())
                    + " | comments: " + (null == clue.getComment() ? 0 : clue.getComment().size()));
        }
        return clues;
    }
}
