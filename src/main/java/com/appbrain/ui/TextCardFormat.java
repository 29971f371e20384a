package com.appbrain.ui;

import android.content.Context;
import android.view.View;

/**
 * The text card format: a view template in a color theme.
 */
public final class TextCardFormat implements AdFormat {

    @Override
    public final int randomVariant() {
        // Each variant is one template with one theme.
        return AdThemes.RANDOM.nextInt(AdThemes.TEMPLATES.length * AdThemes.THEMES.length);
    }

    @Override
    public final View createView(Context context, AdData data) {
        int variant = randomVariant();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        TemplateInput input = new TemplateInput(data.width);
        input.text = data.title;
        // Text 11 is "Install" in every language.
        input.buttonText = Strings.get(11, language);
        // Example: with 3 templates and 2 themes, variant 4 takes theme 4 / 3 = 1 and template 4 %
        // 3 = 1.
        input.theme = AdThemes.THEMES[variant / AdThemes.TEMPLATES.length];
        input.clickListener = data.clickListener;
        return AdThemes.TEMPLATES[variant % AdThemes.TEMPLATES.length].createView(context, input);
    }

}
