/*
 * Builds a map from each answer's id to a list of the values in its comment map, with an empty
 * list for answers without comments. The work runs in a Runnable invoked directly on the calling
 * thread while holding a lock on a string literal, so calls to this method run one at a time.
 */
package com.bravivo.helpers;

import com.bravivo.model.CommunityAnswerModel;
import com.bravivo.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommunityAnswerCommentsMapper
{
    public HashMap<String, ArrayList<Object>> buildAnswerCommentsMap(final ArrayList<CommunityAnswerModel> answers)
    {
        // String literals are interned, so any code that locks the same literal shares this lock.
        synchronized ("KISAN_SYNC")
        {
            final HashMap<String, ArrayList<Object>> resultMap;
            final ArrayList<Object> sharedList;
            sharedList = new ArrayList<>();
            resultMap = new HashMap<>();
            try
            {
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        sharedList.clear();
                        resultMap.clear();
                        for (CommunityAnswerModel model : answers)
                        {
                            ArrayList<Object> comments = new ArrayList<Object>();
                            // Null or empty comment maps still get an entry with an empty list.
                            if (model.getAnswer_comment_List() != null && model.getAnswer_comment_List().size() > 0)
                            {
                                for (Map.Entry entry : model.getAnswer_comment_List().entrySet())
                                {
                                    // Comment keys are assumed to be Strings; any other key type
                                    // throws and is caught below.
                                    CommonUtils.logDebug("comment-key===>", (String) entry.getKey());
                                    comments.add(entry.getValue());
                                }

                            }
                            // Answers sharing an id overwrite each other, so the last one in list
                            // order wins.
                            resultMap.put(model.getAnswerId(), comments);
                        }
                    }
                }.run();
            }
            catch (Exception ex)
            {
                // If an exception stops the loop, the map is returned with the entries added so
                // far; a null answers list gives an empty map.
                ex.printStackTrace();
            }
            return resultMap;
        }
    }
}
