/*
 * Runs the word-guess rebus screen: the rebus view supplies letter tiles, and a tap on a tile
 * writes its letter into the first empty answer slot of the game model and onto the matching
 * GridButton, while a tap on a filled button sends the letter back. Each placement goes through
 * checkWordComplete, which on a full answer either awards points and schedules the next-level
 * dialog, or counts a mistake and after 600 ms returns the last removable letter. Hints spend
 * points (100 to reveal a letter, 150 to remove decoys) once the player confirms in a dialog.
 * resetBoard must run whenever a puzzle is loaded, because it rebuilds letterButtons, which every
 * slot lookup indexes by position.
 */
package com.solvivan.newrebus.games.wordguess;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvivan.newrebus.R;
import com.solvivan.newrebus.external.FButton;
import com.solvivan.newrebus.external.GridButton;
import com.solvivan.newrebus.internal.ads.promo.PromoFragmentManager;
import com.solvivan.newrebus.internal.AppConfigHolder;
import com.solvivan.newrebus.internal.LetterTile;
import com.solvivan.newrebus.internal.ThemeManager;
import com.solvivan.newrebus.internal.ThemeManager.ButtonColor;
import com.solvivan.newrebus.internal.ThemeManager.ThemeStyle;
import com.solvivan.newrebus.shared.activity.AbstractGameBaseActivity;
import com.solvivan.newrebus.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class GuessWordActivity extends AbstractGameBaseActivity implements View.OnClickListener{

	protected TextView puzzleText;
	protected TextView levelNumText;
	protected ProgressBar levelProgressBar;
	/**
	 * whenever a mistake is made on attempting to solve the word, increase this variable
	 */
	protected int mistakeCount = 0;
	/**
	 * While true, onLetterTapped refuses taps and only resets the rebus view's touch state; it is
	 * set for the 600 ms between a wrong full answer and the removal of its last letter.
	 */
	protected boolean isResetting = false;
	/**
	 * Set by findFirstMismatch only when the reveal lands on an empty button; placeLetter then
	 * also skips tiles whose slot index is 1, and clears the flag once it places a letter.
	 */
	protected boolean isAutoFilling = false;
	/**
	 * The dialog the OK and No listeners dismiss through this field, so it must still refer to the
	 * dialog they belong to when they fire.
	 */
	protected AlertDialog hintDialog = null;
	/**
	 * This class only ever clears this list, on refresh.
	 */
	protected List<Integer> pressedButtonIds = new ArrayList<Integer>();
	
	protected ViewFlipper letterFlipper;
	/**
	 * Visible answer buttons in left-to-right order, so position i shows answer slot i; resetBoard
	 * replaces the list for each puzzle.
	 */
	protected ArrayList<GridButton> letterButtons;
	/**
	 * REVEAL places one correct letter for 100 points; REMOVE takes the decoy letters off the
	 * board for 150.
	 */
	public enum HintType{
		REVEAL,REMOVE
	}
	
	@Override
	protected void bindTopBar(){
		
		puzzleText= (TextView)findViewById(R.id.levelsTV);
		pointsText = (TextView)findViewById(R.id.pointsTV);
		levelNumText = (TextView)findViewById(R.id.levelNumTV);
		
		puzzleText.setTextSize(textSize*0.4f);
		pointsText.setTextSize(textSize*0.4f);
		levelNumText.setTextSize(textSize*0.4f);

		levelProgressBar=(ProgressBar) findViewById(R.id.progressBarlevelGuessed);
		updateScoreTexts();
		
		FButton refreshButton = (FButton)  findViewById(R.id.refreshBtn);
		refreshButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ButtonColor.RED));
		// Refresh empties the buttons, the game slots and the rebus tiles together, so the three
		// stay in step.
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clearLetterButtons();
				game.reset();
				rebusView.resetLetters();
				pressedButtonIds.clear();
				
				trackEvent(R.string.track_btnRefresh);
			}
		});
		refreshButton.setTextSize(textSize*0.9f);
		// Non-material themes pad the single-character label with spaces.
		if(AppConfigHolder.getInstance().getConfig().themeStyle==ThemeManager.ThemeStyle.MATERIAL){
			refreshButton.setText("R");
		}else{
			refreshButton.setText(" R ");
		}
		
		final FButton soundButton = (FButton) findViewById(R.id.sndBtn);
		soundButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ButtonColor.BLUE));
		soundButton.setTextSize(textSize*0.9f);
		// Label 2 means sound on and 0 means off; soundEnabled mirrors the stored setting so
		// playback can check it directly.
		if(userData.isSoundOn()){
			if(AppConfigHolder.getInstance().getConfig().themeStyle==ThemeManager.ThemeStyle.MATERIAL){
				soundButton.setText("2");
			}else{
				soundButton.setText(" 2 ");
			}
			soundEnabled= true;
		}else{
			if(AppConfigHolder.getInstance().getConfig().themeStyle==ThemeManager.ThemeStyle.MATERIAL){
				soundButton.setText("0");
			}else{
				soundButton.setText(" 0 ");
			}
			soundEnabled= false;
		}
		soundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if(userData.isSoundOn()){
					userData.setSoundMode(0);
					soundEnabled=false;
					if(AppConfigHolder.getInstance().getConfig().themeStyle==ThemeManager.ThemeStyle.MATERIAL){
						soundButton.setText("0");
					}else{
						soundButton.setText(" 0 ");
					}
				}else{
					// After switching on, the label and soundEnabled change only if userData then
					// reports sound as on.
					userData.setSoundMode(1);
					if(userData.isSoundOn()){
						if(AppConfigHolder.getInstance().getConfig().themeStyle==ThemeManager.ThemeStyle.MATERIAL){
							soundButton.setText("2");
						}else{
							soundButton.setText(" 2 ");
						}
						soundEnabled = true;
					}
					
				}
				
			}
		});
	}
	
	@Override
	protected void bindBottomButtons(){
		letterFlipper = (ViewFlipper) findViewById(R.id.Turn_ViewFlipper);
		letterFlipper.setInAnimation(createInAnimation());
		letterFlipper.setOutAnimation(createOutAnimation());

		FButton revealLetterButton = (FButton) findViewById(R.id.revealLetterBtnId);
		revealLetterButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ButtonColor.GREEN));
		revealLetterButton.setTextSize(textSize*0.4f);
		revealLetterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				useHint(HintType.REVEAL);
			}
		});

		FButton removeLettersButton = (FButton) findViewById(R.id.removeLettersBtnId);  
		removeLettersButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ButtonColor.GREEN));
		removeLettersButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				useHint(HintType.REMOVE);
			}
		});
		removeLettersButton.setTextSize(textSize*0.4f);
		
		// resetBoard shows the next flipper page and builds the letter buttons, so the first
		// puzzle's board is ready as soon as the bottom bar is bound.
		resetBoard();
	}

	@Override
	protected void initEmptyHook() {

	}

	@Override
	protected void sizeRebusImages() {
		// Sizes two background frames and the rebus image from the screen width, with the image
		// kept at a 5:3 ratio. For 720 px: max width 720-180=540, frame R1 is 594x401 (540+54,
		// 324+77), frame R2 is 540x354 and the image 540x324.
		int screenWidth = getScreenWidth();
		int rebusMaxWidth;
		if(screenWidth>480){
			rebusMaxWidth = screenWidth-(screenWidth/4);
		}else if(screenWidth>320){
			rebusMaxWidth = screenWidth-(screenWidth/3);
		}else{
			rebusMaxWidth = screenWidth-(screenWidth/3);
		}
		
		TextView imageBgR1 = (TextView)findViewById(R.id.rebusImageR1);
		TextView imageBgR2 = (TextView)findViewById(R.id.rebusImageR2);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageBgR1.getLayoutParams();
		if(screenWidth>320){
			layoutParams.width = rebusMaxWidth+(rebusMaxWidth/10);
			layoutParams.height = (int)(rebusMaxWidth*0.6f)+(rebusMaxWidth/7);
		}else{
			// At 320 px or less, R1 gets fixed margins instead: for 320 px the max width is
			// 320-106=214, so R1 is 237 wide and 128+53=181 high.
			layoutParams.width = rebusMaxWidth+23;
			layoutParams.height = (int)(rebusMaxWidth*0.6f)+53;
		}
		imageBgR1.setLayoutParams(layoutParams);
		layoutParams = (RelativeLayout.LayoutParams) imageBgR2.getLayoutParams();
		layoutParams.width = rebusMaxWidth;
		layoutParams.height = (int)(rebusMaxWidth*0.6f)+30;
		imageBgR2.setLayoutParams(layoutParams);
		
		ImageView imageViewRebus = (ImageView)findViewById(R.id.rebusImageId);
		RelativeLayout.LayoutParams rebusLayoutParams = (RelativeLayout.LayoutParams)imageViewRebus.getLayoutParams();
		rebusLayoutParams.width = rebusMaxWidth;
		rebusLayoutParams.height = (int)(rebusMaxWidth*0.6f);
		imageViewRebus.setLayoutParams(rebusLayoutParams);
		// Looks up the drawable named reb plus the puzzle number padded to four digits, so puzzle
		// 7 loads reb0007 from the configured package.
		int resId = getResources().getIdentifier(String.format(AppConfigHolder.getInstance().getConfig().packageName+":drawable/reb%04d", userData.getPuzzleNumber()), null, null);  
		imageViewRebus.setImageResource(resId);
	}
	
	/**
	 *  called anytime a new puzzle is loaded on current level.
	 */
	@Override
	protected void resetBoard() {
		// A new list is needed because createLetterButtons appends to it; keeping the old one
		// would shift every position past the new answer.
		letterButtons = new ArrayList<GridButton>();
		mistakeCount = 0;
		
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.Turn_ViewFlipper);
		flipper.setInAnimation(createInAnimation());
		flipper.setOutAnimation(createOutAnimation());
		
		// Slides to the other flipper child with the right-to-left animations set above.
		flipper.showNext();
		sizeRebusImages();
		createLetterButtons();
		setButtonsClickable(true);
	}
	
	/**
	 *  generates buttons that the user will press in order to "build" a word to answer with.
	 */
	public void createLetterButtons(){
		// Layout ids run letterButton1 to letterButton9, and one must exist for each answer
		// position. Buttons start empty and unclickable and become clickable only when a letter
		// lands on them. For a five-letter answer, buttons 1 to 5 are shown and 6 to 9 are set
		// GONE.
		int buttonNumber = 1;
		// create the buttons
		for(int i = 0; i < game.getAnswerLength(); i++){
			String buttonName = "letterButton" + buttonNumber;
			GridButton b = (GridButton)findViewById(getResources().getIdentifier(buttonName, "id", AppConfigHolder.getInstance().getConfig().packageName));
			b.setVisibility(View.VISIBLE);
			b.setText("");
			b.setOnClickListener(this);
			b.setClickable(false);
			letterButtons.add(b);
			buttonNumber++;
		}
		// hide the remaining buttons
		for(int i = game.getAnswerLength()+1; i <= 9; i++){
			String buttonName = "letterButton" + i;
			findViewById(getResources().getIdentifier(buttonName, "id", AppConfigHolder.getInstance().getConfig().packageName)).setVisibility(View.GONE);
		}
		
	}
	
	/**
	 *  clears the text and index of every letter button
	 */
	public void clearLetterButtons() {
		for(int i = 0; i < letterButtons.size(); i++){
			GridButton b = letterButtons.get(i);
			// index -1 marks the button as linked to no answer slot.
			b.index = -1;
			b.setText("");
			b.setClickable(false);
		}
	}

	@Override
	public void showNextLevelDelayed(final int points) {
		setButtonsClickable(false);
		// The 600 ms delay lets the solved sound and animation run before the modal dialog covers
		// them; onLevelSolved runs at once, before the dialog appears.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showNextLevelDialog(points);
			}
		}, 600);
		onLevelSolved();
	}
	
	@Override
	public void onStringEvent(String event) {
	}

	@Override
	public void setButtonsClickable(boolean clickable) {
		// Only the four bar buttons are toggled; letter buttons keep their own clickability.
		findViewById(R.id.sndBtn).setClickable(clickable);
		findViewById(R.id.refreshBtn).setClickable(clickable);
		findViewById(R.id.revealLetterBtnId).setClickable(clickable);
		findViewById(R.id.removeLettersBtnId).setClickable(clickable);
	
	}
	
	@Override
	protected void updateScoreTexts(){
		puzzleText.setText(getString(R.string.str_gm_puzzle)+" "+userData.getPuzzleNumber());
		pointsText.setText(Integer.toString(userData.getPoints()));
		levelNumText.setText(getString(R.string.str_gm_level_num)+" "+userData.getLevelNumber());
	}
	
	/**
	 * When a tile is clicked.
	 * 
	 * When a letter is pressed, this method is called.
	 * 
	 * @param tile represents the tapped 'word tile' (can be null).
	 * @param viewId is the ID which invoked this method.
	 */
	@Override
	public void onLetterTapped(LetterTile tile, int viewId){
		// During the wrong-answer pause, a touch is undone on the rebus view and nothing reaches
		// the game model.
		if(isResetting){
			rebusView.resetTouchState();
			rebusView.refreshLetters();
			return;
		}
		GridButton button = (GridButton)findViewById(viewId);
		// A tile not yet in a slot goes to the first empty slot; fillFirstEmpty returns -1 when
		// every slot is full, and then nothing changes. Any other tap, including a letter button
		// reporting through onClick with a null tile, clears the slot of the button with that view
		// id.
		if(tile != null && tile.slotIndex == -1){
			// set a letter into the available slot
			String letterChar = tile.getLetter();
			int slotIndex = game.fillFirstEmpty(letterChar);
			if(slotIndex != -1){
				GridButton b = letterButtons.get(slotIndex);
				tile.slotIndex = slotIndex;
				// Tile and button both record the slot, so the placement can later be undone from
				// either side.
				b.index = slotIndex;
				placeLetterOnButton(tile, b);
			}
		}else if(button != null){
			game.clearSlot(button.index);
			returnButtonLetter(button);
			button.index = -1;
		}
	}


	/**
	 *  when a letter button is clicked
	 */
	@Override
	public void onClick(View v) {
		// Letter buttons pass no tile, which sends the tap to the clearing branch.
		onLetterTapped(null, v.getId());
	}

	protected void placeLetterOnButton(LetterTile tile, GridButton b){
		b.setText(tile.getLetter());
		b.setClickable(true);
		checkWordComplete();
		
	}
	protected void checkWordComplete(){
		// Sound 2 plays on every placement; everything else runs only once all slots are filled.
		playSound(2);
	 	if(game.countFilledSlots() == game.getAnswerLength()){
	 		if(game.isSolved()){
	 			playSound(4);
	 			rebusView.showSolved();
				addPoints(rebusView.getGamePoints());
				showNextLevelDelayed(rebusView.getGamePoints());
			}else{
				playSound(3);
				// A wrong full answer counts a mistake and blocks taps for 600 ms, so the player
				// sees the whole wrong word before the last removable letter is sent back.
				mistakeCount++;
				onWrongAnswer();
				isResetting = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						clearLastFilledButton();
						isResetting = false;
					}
				}, 600);
			}
			// From the second mistake on, each full answer, right or wrong, plays the rot
			// animation on one of the two hint buttons, chosen 50/50.
			if(mistakeCount>=2){
				if(new Random().nextInt(2)>=1){
					findViewById(R.id.removeLettersBtnId).startAnimation(AnimationUtils.loadAnimation(this, R.anim.rot));
				}else{
					findViewById(R.id.revealLetterBtnId).startAnimation(AnimationUtils.loadAnimation(this, R.anim.rot));
				}
			}
			
	 	}
	}

	protected void removeLetterFromBoard(LetterTile tile){
		rebusView.setLetterToEmpty(tile.getLetter());
		rebusView.invalidate();
	}

	/**
	 * Callers must reset button.index only after this call, because the rebus view unselects the
	 * tile by that index.
	 */
	protected void returnButtonLetter(GridButton b) {
		playSound(1);
		b.setText("");
		b.setClickable(false);
		b.setButtonLetterId(-1);
		rebusView.setLetterUnselected(b.index);
		rebusView.refreshLetters();
	}

	/**
	 * Scans slots from last to first and clears the first whose button is clickable; placeLetter
	 * makes revealed letters unclickable, so they are never removed here.
	 */
	protected void clearLastFilledButton(){
		for(int i = game.getAnswerLength()-1; i >= 0; i--){
			GridButton button = findButtonByIndex(i);
			if(button != null && button.isClickable()){
				game.clearSlot(i);
				returnButtonLetter(button);
				button.index = -1;
				return;
			}
		}
	}

	/**
	 * Returns null when no button holds the slot, for example when the slot is empty.
	 */
	protected GridButton findButtonByIndex(int index){
		GridButton b = null;
		for(GridButton button : letterButtons){
			if(button.index == index){
				b = button;
				break;
			}
		}
		return b;
	}


	/**
	 * called when user presses buy hint button
	 */
	protected void useHint(HintType power){
		// Points are only checked here and are spent when the player confirms; with 120 points a
		// reveal is offered but a removal is not.
		if(power == HintType.REMOVE && userData.getPoints()<150){
			showNotEnoughPointsDialog(false, false, false);
			return;
		}else if(power == HintType.REVEAL && userData.getPoints()<100){
			showNotEnoughPointsDialog(false, false, false);
			return;
		}
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_hints, (ViewGroup)findViewById(R.id.layout_dialog));
		FButton okHintButton = (FButton)layout.findViewById(R.id.okHintBtn);
		okHintButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ButtonColor.GREEN));
		FButton noHintButton = (FButton)layout.findViewById(R.id.noHintBtn);
		noHintButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ButtonColor.GREEN));
		TextView   hintTextTV = (TextView)layout.findViewById(R.id.hintTextTV);
		okHintButton.setTextSize(textSize*0.7f);
		noHintButton.setTextSize(textSize*0.7f);
		hintTextTV.setTextSize(textSize*0.7f);
		switch(power){
			case REVEAL:
				hintTextTV.setText(getString(R.string.str_hd_reveal_letter)+"?");
				break;
			case REMOVE:
				hintTextTV.setText(getString(R.string.str_hd_remove_letter)+"?");
				break;
			default:
				hintTextTV.setText(getString(R.string.str_hd_reveal_letter)+"?");
				break;
		}
		okHintButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The OK path dismisses but keeps the field set, while the No path clears it.
				hintDialog.dismiss();
				switch(power){
				case REVEAL:
					userData.spendPoints(100);
					revealLetter();
					trackEvent(R.string.track_revealLetter);
					break;
				case REMOVE:
					userData.spendPoints(150);
					removeWrongLetters();
					trackEvent(R.string.track_removeLetters);
					break;
				default:
					break;
				}
				// Only the points text is refreshed after spending, not the puzzle or level texts.
				pointsText.setText(Integer.toString(userData.getPoints()));
			}
		});

		noHintButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hintDialog.dismiss();
				hintDialog = null;
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		hintDialog = builder.create();
		hintDialog.setCancelable(true);
		hintDialog.show();
	}


	public void removeWrongLetters(){
		// Each extra letter removes one matching tile; a handled tile is dropped from the working
		// copy, so a decoy listed twice takes two different tiles. A decoy already sitting in a
		// slot is first taken off its button and out of the game slot.
		game.setFinished(true);
		List<String> extraLetters = game.getExtraLetters();
		ArrayList<LetterTile> letterTiles = new ArrayList<LetterTile>(rebusView.getLettersArray());
		for(int i = 0; i < extraLetters.size(); i++){
			String letter = extraLetters.get(i);
			for(int j = 0; j < letterTiles.size(); j++){
				LetterTile tile = letterTiles.get(j);
				// Tile letters are trimmed before being compared with the extra letters.
				if(tile != null && tile.getLetter().trim().equals(letter)){
					GridButton b = null;
					if(tile.slotIndex != -1){
						b = letterButtons.get(tile.slotIndex);
						b.setText("");
						b.setClickable(false);
						b.setButtonLetterId(-1);
						game.clearSlot(tile.slotIndex);
						tile.slotIndex = -1;
					}
					removeLetterFromBoard(tile);
					letterTiles.remove(j);
					break;
				}
			}
		}
	}

	public void revealLetter(){
		// Places one correct letter; the letters the player placed stay where they are.
		findFirstMismatch();
	}

	/**
	 * Walks the buttons while they match the answer with spaces removed; charPtr counts matches
	 * and so equals the current button's position. The first empty button receives the correct
	 * letter, and the first wrong letter is sent back and replaced. Example: answer CAT with
	 * buttons C, O, empty: O is returned and A is placed in slot 1.
	 */
	public void findFirstMismatch(){
		final String strippedAnswer = game.getAnswer().replaceAll("\\s+","");
		int charPtr = 0;
		for(GridButton button : letterButtons){
			final String letter = String.valueOf(strippedAnswer.charAt(charPtr));
			// check to see if button is empty
			if(button.getText().toString().trim().equals("")){
				isAutoFilling = true;
				placeLetter(letter, charPtr);
				break; // break so only one letter is placed
			}else if(button.getText().toString().equals(letter)){
				charPtr++;
			}else{
				game.clearSlot(button.index);
				returnButtonLetter(button);
				button.index = -1;
				isAutoFilling = false;
				placeLetter(letter, charPtr);
				// break so only one letter is placed
				break;
			}
		}		
	}
	/**
	 * Uses the first unselected tile with the letter, writes it to the game slot and the button,
	 * then makes the button unclickable so the revealed letter stays put. placeLetterOnButton runs
	 * checkWordComplete, so revealing the last letter can solve the puzzle.
	 */
	private void placeLetter(final String letter, final int slotIndex){
		LetterTile[] tiles = rebusView.getLettersArray().toArray(new LetterTile[]{});
		for(LetterTile tile : tiles){
			if(tile.selected){
				continue;
			}else if(isAutoFilling && tile.getSlotIndex() == 1){
				continue;
			}else if(tile.getLetter().equals(letter)){
				game.setSlot(letter, slotIndex);
				tile.slotIndex = slotIndex;
				// fill button with letter
				GridButton b = letterButtons.get(slotIndex);
				placeLetterOnButton(tile, b);
				b.setClickable(false);
				rebusView.setLetterToSelect(tile);
				isAutoFilling = false;
				break;
			}
		}
	}
	
	@Override
	protected void loadSounds(){
		// Keys are the numbers given to playSound: 1 letter returned, 2 letter placed, 3 wrong
		// answer, 4 solved, 12 coin; key 5 loads the same sound as 4.
		soundPool = createSoundPool();
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(1, soundPool.load(this, R.raw.letter_tap, 1)); // 1 is Priority
		soundIds.put(2, soundPool.load(this, R.raw.fx_skip, 1)); // 1 is Priority
		soundIds.put(3, soundPool.load(this, R.raw.fx_wrong, 1)); // 1 priority
		soundIds.put(4, soundPool.load(this, R.raw.fx_right, 1)); // 1 priority
		soundIds.put(5, soundPool.load(this, R.raw.fx_right, 1)); // 1 priority
		soundIds.put(12, soundPool.load(this, R.raw.coin, 1)); // 1 priority
	}
	

	@Override
	protected void showNextLevelDialog(int gameScore){
		// Builds the non-cancelable result dialog. The extra button can offer rating, sharing or
		// more games; each later check overwrites the earlier text and listener, so when neither
		// rating nor sharing is done, share wins over rate on puzzle numbers divisible by 6, and a
		// completed game always shows more games.
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_nextlevel, (ViewGroup)findViewById(R.id.layout_dialog));
		if(ThemeManager.getInstance().themeStyle==ThemeStyle.MINIMAL){
	        layout.setBackgroundResource(ThemeManager.getInstance().getDialogBackground(false));
		}
		
		TextView perfectTV = (TextView)layout.findViewById(R.id.dialog_perfectTV);
		TextView pointsTV = (TextView)layout.findViewById(R.id.dialog_pointsTV);
		TextView wordTV = (TextView)layout.findViewById(R.id.dialog_wordTV);
		wordTV.setVisibility(View.VISIBLE);
		perfectTV.setTextSize(textSize*0.9f);
		pointsTV.setTextSize(textSize*0.7f);
		wordTV.setTextSize(textSize*0.7f);
		pointsTV.setText("+" + gameScore + " XP");
		wordTV.setText(game.getAnswer());
		
		Button reviewButton = (Button) layout.findViewById(R.id.rateAppButton);
        reviewButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ButtonColor.GREEN));
        reviewButton.setTextSize(textSize*0.7f);
        // The promo is attached only on screens wider than 320 px, and a failure is logged without
        // stopping the dialog.
        if(getScreenWidth()>320){
        	try {
        		PromoFragmentManager.getInstance(this).attachPromo(layout, R.id.promo_frag, false);
        	}catch(Exception e){
        		Logger.log(e.getMessage());
        	}
        }
        
        if(!userData.isAppRated() && userData.getPuzzleNumber()%3==0) {
        	reviewButton.setVisibility(View.VISIBLE);
			reviewButton.setText(getString(R.string.btn_str_rate_app));
			reviewButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Uri uri = Uri.parse(AppConfigHolder.getInstance().getConfig().rateUrl + GuessWordActivity.this.getApplicationContext().getPackageName()); 
					Intent i = new Intent(Intent.ACTION_VIEW, uri); 
					// If no app can open the link, the error is ignored and the app is still
					// marked as rated.
					try { 
						startActivity(i); 
					} catch (ActivityNotFoundException e) { 
					} 
					userData.setAppRated();
					trackEvent(R.string.track_btnRate);
				}
			});
		}
		
		if(!userData.isAppShared() && userData.getPuzzleNumber()%2==0) {
        	reviewButton.setVisibility(View.VISIBLE);
			reviewButton.setText(getString(R.string.str_share_btn));
			reviewButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.str_share_desr2)+" "+
							userData.getSolvedCount()+" "+
							getString(R.string.str_share_desr3));
					sharingIntent.putExtra(Intent.EXTRA_TEXT, AppConfigHolder.getInstance().getConfig().shareText);
					startActivity(Intent.createChooser(sharingIntent,
							getString(R.string.str_share_via)));
					trackEvent(R.string.track_btnShare);
					
				}
			});
		}
		
    	Button nextButton = (Button) layout.findViewById(R.id.nextLevelButton);
        nextButton.setBackgroundResource(ThemeManager.getInstance().getButtonBackground(ButtonColor.GREEN));
        nextButton.setTextSize(textSize*0.7f);
		
        if(userData.isGameCompleted()) {
			wordTV.setVisibility(View.VISIBLE);
			wordTV.setText(getResources().getString(R.string.str_nd_comming));
			nextButton.setText(getResources().getString(R.string.str_nd_back_to_levels));
			TextView dialogPerfectTV = (TextView) layout.findViewById(R.id.dialog_perfectTV);
			dialogPerfectTV.setText(getString(R.string.str_nd_complete_game));
			reviewButton.setVisibility(View.VISIBLE);
			reviewButton.setText(getString(R.string.btn_str_more_games));
			reviewButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Uri uri = Uri.parse(AppConfigHolder.getInstance().getConfig().moreGamesUrl); 
					Intent i = new Intent(Intent.ACTION_VIEW, uri); 
					try { 
						startActivity(i); 
					} catch (ActivityNotFoundException e) { 
					} 
					trackEvent(R.string.track_btnMoreGamesCompleteGame);
				}
			});
		}
		
		if(userData.isLevelCompleted()) {
			
		}
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Next either loads the following puzzle and refreshes the progress bar and score
				// texts, or closes the activity once the whole game is complete.
				nextLevelDialog.dismiss();
				if(!userData.isGameCompleted()){
					startNextLevel();
					onNextLevelStarted();
					levelProgressBar.setMax(userData.getLevelPuzzleCount());
					levelProgressBar.setProgress(userData.getLevelProgress());	
					updateScoreTexts();
				}else{
					finish();
				}
				
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		nextLevelDialog = builder.create();
		nextLevelDialog.setCancelable(false);
		nextLevelDialog.show();
	}

	protected void startNextLevel() {
		// A JSONException while loading is only printed; the board is still reset afterwards.
		rebusView.clearPuzzle();
		// assign new puzzle
		try {
			rebusView.loadPuzzle(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// will call draw on rebusview
		rebusView.invalidate();
		// reset letters
		resetBoard();
	}
	
	protected Animation createInAnimation(){
		// Slides in from one parent width to the right over 500 ms, while createOutAnimation
		// slides one width to the left, so pages move right to left.
		Animation inAnimation = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f );  
		inAnimation.setDuration(500);
		return inAnimation;
	}
	
	protected Animation createOutAnimation(){
		Animation outAnimation = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f );  
		outAnimation.setDuration(500);
		return outAnimation;
	}
	
}
