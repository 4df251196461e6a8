/*
 * Shows a grid of dream keywords for one of twelve categories and opens ShowLuckActivity for the
 * keyword that is tapped. onCreate reads the category index from the intent. setArrStr then sets
 * the title and the keyword array. Only after that are the adapter and click listener set up, and
 * both read the shared keywords field. The back image finishes the activity.
 */
package com.mivadex.yqfun.mydream.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivadex.yqfun.mydream.R;

public class CategoryActivity extends AppCompatActivity {
    GridView gridView;
    MyAdapter adapter;
    ImageView backWrap;
    private String TAG = "CategoryActivity";
    private int position;
    TextView simpleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        gridView = findViewById(R.id.gv);
        // With no "position" extra the index defaults to 0, which selects the animal category.
        position = getIntent().getIntExtra("position", 0);
        simpleTitle = findViewById(R.id.simpleTitle);

        // This must run before the adapter is created, because getCount reads keywords.length.
        setArrStr(position);

        backWrap = findViewById(R.id.backWrap);
        // Tapping the back image only finishes this activity, returning to whichever screen
        // started it.
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the clicked grid index, which hides the category field of the
                // same name; keywords[position] is the tapped label.
                startActivity(new Intent(CategoryActivity.this, ShowLuckActivity.class)
                .putExtra("title", keywords[position]));
            }
        });
    }

    /**
     * Needs simpleTitle to be found first, because every branch writes the title. Cases 0 to 11
     * each set one category. Any other index falls to default, which shows the animal title with a
     * list that differs from case 0 in two entries: 龙 in place of 鹿 and 马 in place of 蚊子.
     */
    private void setArrStr(int position){
        switch (position){
            case 0:
                simpleTitle.setText("动物类");
                keywords = new String[]{"蛇","狗","鹿","鱼","猫","鸡","猪","老虎","老鼠"
                        ,"牛","乌龟","蚊子","兔子","羊","鸭子","狼","蚂蚁","狐狸","狮子","鸟"
                        ,"凤凰","乌鸦","熊猫","猴"};
                break;
            case 1:
                simpleTitle.setText("情感类");
                keywords = new String[]{"爱情","失恋","离婚","外遇","出轨","第三者","幸福","一见钟情"
                        ,"欲望","愉快","信任","痛苦","仇恨","嫉妒","闷闷不乐","愤怒","恐惧"};
                break;
            case 2:
                simpleTitle.setText("人物类");
                keywords = new String[]{"爸爸","妈妈","老婆","女儿","儿子","弟弟","哥哥","姑姑","叔叔"
                        ,"姐妹","外公","外婆"};
                break;
            case 3:
                simpleTitle.setText("日常类");
                keywords = new String[]{"刷牙","饮食","商场","上厕所","打斗","哭泣","捡钱","流泪"
                        ,"喝酒","伤心","生气","尿床","做爱","大笑","飞行","被人追","吃药"};
                break;
            case 4:
                simpleTitle.setText("身体类");
                keywords = new String[]{"手","脚","脑袋","肚子","头发","牙齿","身体","脸","手指","胡子"
                ,"嘴巴","屁股","血","鼻子","变瘦","眼睛","伤疤","腰"};
                break;
            case 5:
                simpleTitle.setText("生活类");
                keywords = new String[]{"生活","吃饭","被人追","伤心","恶梦","洗手","要钱","盖被子",
                        "决斗","花钱","洗菜","做客","赢钱","吵架","剃头","开店","握手","远行"};
                break;
            case 6:
                simpleTitle.setText("食物类");
                keywords = new String[]{"食物","香蕉","蛋糕","苹果","梨","桃子","芒果","吃饭",
                        "手指","喝酒","猪肉","狗肉","吃鱼","海鲜","饼","面包","包子","馒头"};
                break;
            case 7:
                simpleTitle.setText("物品类");
                // Entries are shown as they stand, so a keyword that appears twice, like 汽车 here,
                // fills two cells that open the same title.
                keywords = new String[]{"汽车","鞋子","飞机","金钱","裤子","钱包","戒指","裙子",
                        "项链","宝玉","黄金","白银","雨伞","汽车","围巾","红包","镜子","风筝"};
                break;
            case 8:
                simpleTitle.setText("运动类");
                keywords = new String[]{"运动","跑步","散步","射击","跳水","跳高","登山","赛车",
                        "跳远","手枪","飞行","拳击","赛马","比赛","速度","射箭","排球","乒乓球"};
                break;
            case 9:
                simpleTitle.setText("植物类");
                keywords = new String[]{"植物","白菜","玉米","绿豆","高粱","大米","仙人掌",
                        "风信子","百合花","月季花","海棠花","海棠花","龙胆草","梅花","西红柿",
                        "君子兰","荷花","石竹花"
                };
                break;
            case 10:
                simpleTitle.setText("宗教类");
                keywords = new String[]{"宗教","梦中梦","拜佛","观音菩萨","佛祖","如来佛","弥勒佛","孙悟空","鬼魂"
                };
                break;
            case 11:
                simpleTitle.setText("建筑类");
                keywords = new String[]{"建筑","房子","厕所","墓地","学校","乡村","水井","医院",
                "厨房","地下室","饭店","宫殿","公园","花园","旅馆","码头","假山","书房"
                };
                break;
            default:
                simpleTitle.setText("动物类");
                keywords = new String[]{"蛇","狗","龙","鱼","猫","鸡","猪","老虎","老鼠"
                        ,"牛","乌龟","马","兔子","羊","鸭子","狼","蚂蚁","狐狸","狮子","鸟"
                        ,"凤凰","乌鸦","熊猫","猴"};
                break;
        }
    }

    /**
     * Starts empty, so the grid shows nothing until setArrStr replaces the array.
     */
    String[] keywords = new String[]{};

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the chosen array, for example 24 cells for animals and 9 for the
            // religion category.
            return keywords.length;
        }

        @Override
        public Object getItem(int i) {
            // No item object is returned; clicks read keywords by index directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated on each call and the recycled view passed in is ignored.
            View cell = CategoryActivity.this.getLayoutInflater().inflate(R.layout.item_category, null);

            TextView tv1 = cell.findViewById(R.id.tv1);
            tv1.setText(keywords[i]);

            // Each cell gets a sixth of the grid's height, so a 1200 px grid gives 200 px rows; an
            // unmeasured grid reports 0 and gives 0.
            int height = gridView.getHeight() / 6;
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return cell;
        }
    }

}
